/*
 * Reduces overlay visibility and volume state to two flags that drive the muted hint.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerVolumeState

/** Adapter: `(overlayVisibility is Visible) to (volumeState == muted)`. */
class MutedHintPair {

    /**
     * First is true only for Visible; second only when the volume state is muted.
     */
    suspend operator fun invoke(
        overlayVisibility: OverlayVisibility,
        volumeState: PlayerVolumeState,
    ): Pair<Boolean, Boolean> =
        (overlayVisibility is OverlayVisibility.Visible) to (volumeState == PlayerVolumeState.muted)
}

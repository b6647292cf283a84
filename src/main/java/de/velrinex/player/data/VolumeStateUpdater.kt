/*
 * Publishes the mute flag given at construction into the player manager's volume flow, as muted
 * when true and otherwise on.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.PlayerVolumeState

internal class VolumeStateUpdater(
    private val playerManager: PlayerManagerImpl,
    private val muted: Boolean,
) {

    suspend fun update() {
        playerManager._volumeState.emit(if (muted) PlayerVolumeState.muted else PlayerVolumeState.on)
    }
}

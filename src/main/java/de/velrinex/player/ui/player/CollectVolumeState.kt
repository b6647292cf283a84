/*
 * Sets the controls UI isMuted flag from each volume state: true only when it equals
 * PlayerVolumeState.muted, false for any other value.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerVolumeState
import kotlinx.coroutines.flow.update

internal suspend fun PlayerViewModel.collectVolumeState() {
    playerManager.volumeState.collect { state ->
        _controlsUi.update { it.copy(isMuted = state == PlayerVolumeState.muted) }
    }
}

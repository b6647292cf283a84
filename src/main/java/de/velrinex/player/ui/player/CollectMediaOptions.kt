package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerMediaOptions
import kotlinx.coroutines.flow.update

internal suspend fun PlayerViewModel.collectMediaOptions() {
    // Every options value other than Ready clears mediaOptionsReady.
    playerManager.mediaOptions.collect { options ->
        _controlsUi.update { it.copy(mediaOptionsReady = options is PlayerMediaOptions.Ready) }
    }
}

/*
 * Copies each player manager state into the controls UI state's status field.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.update

internal suspend fun PlayerViewModel.collectPlayerState() {
    playerManager.state.collect { state ->
        _controlsUi.update { it.copy(status = state) }
    }
}

/*
 * Copies each muted-hint visibility value into the controls UI state's showMutedHint field.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.update

internal suspend fun PlayerViewModel.collectMutedHint() {
    _showMutedHint.collect { visible ->
        _controlsUi.update { it.copy(showMutedHint = visible) }
    }
}

/*
 * Copies the active channel list's name and subtitle into the controls UI state.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.update

internal suspend fun PlayerViewModel.collectChannelList() {
    activeChannelList.collect { list ->
        _controlsUi.update {
            // A null list sets both fields to empty strings, not null.
            it.copy(
                listName = list?.name.orEmpty(),
                listSubtitle = list?.subtitle.orEmpty(),
            )
        }
    }
}

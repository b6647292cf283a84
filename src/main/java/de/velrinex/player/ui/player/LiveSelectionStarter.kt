/*
 * Selects the list's first channel as a live stream, then sets the mode to LIVE. An empty list
 * throws NoSuchElementException before either happens.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.ZattooChannel

class LiveSelectionStarter(
    private val viewModel: PlayerViewModel,
) {
    suspend fun start(channels: List<ZattooChannel>) {
        viewModel._selected.emit(StreamSelection.Live(channels.first()))
        viewModel._mode.value = StreamMode.LIVE
    }
}

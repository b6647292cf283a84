/*
 * Checks each new channel list against the currently selected live or catch-up channel, and
 * launches LiveSelectionStarter with that list only when the selected channel is missing from it.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class StreamSelectionChannelCollector(
    private val viewModel: PlayerViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<List<ZattooChannel>> {

    override suspend fun emit(value: List<ZattooChannel>) {
        val channel = when (val sel = viewModel._selected.value) {
            is StreamSelection.Live -> sel.channel
            is StreamSelection.Catchup -> sel.channel
            is StreamSelection.None -> return
        }
        if (channel in value) return
        // launch returns at once, so emit does not wait for the restart.
        scope.launch { LiveSelectionStarter(viewModel).start(value) }
    }
}

/*
 * Turns the view model's channel list flow into at most one stream selection for an initial item.
 * Empty lists are skipped, each list is resolved by selectionFor, and None results are dropped.
 * The flow completes after the first match, which emitAll passes to the receiving collector.
 */
package de.velrinex.player.ui.player

import android.util.Log
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class ChannelSelectionTransform(
    private val viewModel: PlayerViewModel,
) {
    // Emits the first selection that resolves the initial item against a non-empty channel list.
    suspend operator fun FlowCollector<StreamSelection>.invoke(initialItem: MediaInitialItem) =
        emitAll(
            viewModel._channels
                .filter { it.isNotEmpty() }
                .map { channels -> selectionFor(initialItem, channels) }
                .filter { it != StreamSelection.None }
                .take(1),
        )

    /**
     * Programme gives Catchup and Channel gives Live, each for the first channel whose id equals
     * the item's channelId. No match or any other item kind gives None, which invoke drops so a
     * later list can still match.
     */
    private fun selectionFor(
        initialItem: MediaInitialItem,
        channels: List<ZattooChannel>,
    ): StreamSelection = when (initialItem) {
        is MediaInitialItem.Programme ->
            channels
                .firstOrNull { channel -> channel.id == initialItem.channelId }
                ?.let { channel -> StreamSelection.Catchup(channel, initialItem.programme) }
                ?: StreamSelection.None

        is MediaInitialItem.Channel -> channels
            .firstOrNull { channel -> channel.id == initialItem.channelId }
            ?.also { channel -> Log.d("PlayerViewModel", "On Init selecting $channel") }
            ?.let { channel -> StreamSelection.Live(channel) }
            ?: StreamSelection.None

        else -> StreamSelection.None
    }
}

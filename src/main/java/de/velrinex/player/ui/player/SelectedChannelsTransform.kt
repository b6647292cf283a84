package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Adapter for the `transformLatest { item -> ... }` body of the live channels:
 * the filtered channels are combined with the filtered selected channel list
 * through [LiveChannelsCombiner] for the current item.
 */
class SelectedChannelsTransform(private val viewModel: PlayerViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<List<ZattooChannel>>,
        item: MediaInitialItem,
    ) {
        // Empty emissions are dropped, so combine emits nothing until both sources have a
        // non-empty value, and afterwards pairs each update with the other's last non-empty one.
        collector.emitAll(
            combine(
                NonEmptyChannelsFilterFlow(viewModel.channelsRepository.channels),
                NonEmptyChannelsFilterFlow(ChannelsOfListFlow(viewModel.channelsRepository.selectedChannelList)),
                LiveChannelsCombiner(item, viewModel)::invoke,
            ),
        )
    }
}

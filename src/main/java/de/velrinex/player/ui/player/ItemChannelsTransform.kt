package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Adapter for the `transformLatest { item -> ... }` body: programme playback
 * scopes the channel list down to that programme's own channel, every other
 * item yields an empty list (see [ProgrammeChannelFilter]).
 */
class ItemChannelsTransform(private val viewModel: PlayerViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<List<ZattooChannel>>,
        item: MediaInitialItem,
    ) {
        // emitAll suspends while the repository flow runs, so under transformLatest a new item
        // cancels this collection and the previous item's filter stops.
        collector.emitAll(
            ItemChannelsMapFlow(viewModel.channelsRepository.channels, item),
        )
    }
}

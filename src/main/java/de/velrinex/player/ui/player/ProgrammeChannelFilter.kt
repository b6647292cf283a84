package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for [ItemChannelsTransform]: a programme item keeps only that
 * programme's own channel (`channels.filter { it.id == item.channelId }`),
 * every other item type gets an empty list.
 */
class ProgrammeChannelFilter(
    private val collector: FlowCollector<List<ZattooChannel>>,
    private val item: MediaInitialItem,
) : FlowCollector<List<ZattooChannel>> {
    override suspend fun emit(channels: List<ZattooChannel>) {
        // Runs on every repository update, so non-programme items emit a repeated empty list.
        collector.emit(
            if (item is MediaInitialItem.Programme) {
                // No matching id gives an empty list, and duplicate ids keep every match.
                channels.filter { it.id == item.channelId }
            } else {
                emptyList()
            },
        )
    }
}

package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ChannelList
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.FlowCollector

class ChannelsOfListCollector<T>(
    private val downstream: FlowCollector<List<ZattooChannel>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null ChannelList still emits, as an empty list, rather than being skipped.
        val channels = (value as ChannelList?)?.channels ?: emptyList()
        downstream.emit(channels)
    }
}

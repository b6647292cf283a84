/*
 * Turns each nullable channel list into its channels and forwards them downstream, one emission
 * per upstream value.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ChannelList
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.FlowCollector

class ChannelsOfListCollector(
    private val downstream: FlowCollector<List<ZattooChannel>>
) : FlowCollector<ChannelList?> {
    override suspend fun emit(value: ChannelList?) {
        // A null list still produces an emission, as an empty list.
        val channels = value?.channels ?: emptyList()
        downstream.emit(channels)
    }
}

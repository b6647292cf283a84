/*
 * Maps a flow of nullable channel lists to a flow of channel lists, with ChannelsOfListCollector
 * converting each value.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ChannelList
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelsOfListFlow(
    private val upstream: Flow<ChannelList?>
) : Flow<List<ZattooChannel>> {
    override suspend fun collect(collector: FlowCollector<List<ZattooChannel>>) {
        // Every collect subscribes to upstream again, and nothing is cached between collections.
        upstream.collect(
            ChannelsOfListCollector(collector)
        )
    }
}

package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: every collect subscribes to upstream again and routes each emitted list through
 * ProgrammeChannelFilter with item.
 */
class ItemChannelsMapFlow(
    private val upstream: Flow<List<ZattooChannel>>,
    private val item: MediaInitialItem
) : Flow<List<ZattooChannel>> {
    override suspend fun collect(collector: FlowCollector<List<ZattooChannel>>) {
        upstream.collect(
            ProgrammeChannelFilter(collector, item)
        )
    }
}

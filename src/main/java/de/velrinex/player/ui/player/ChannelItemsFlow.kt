/*
 * Exposes PlayerViewModel's channel-list flow as a flow of item view-model lists by collecting the
 * upstream through a ChannelItemsCollector.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every channel list rebuilds all item view models and cancels the previous items' scope first.
 */
internal class ChannelItemsFlow(
    private val upstream: Flow<List<ZattooChannel>>,
    private val viewModel: PlayerViewModel
) : Flow<List<PlayerItemViewModel>> {
    override suspend fun collect(collector: FlowCollector<List<PlayerItemViewModel>>) {
        // Each collect runs upstream anew with a fresh collector.
        upstream.collect(ChannelItemsCollector(collector, viewModel))
    }
}

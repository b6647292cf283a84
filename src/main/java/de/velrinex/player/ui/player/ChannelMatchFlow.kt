/*
 * Maps a selection flow to a Boolean flow by collecting the source through ChannelMatchCollector;
 * nothing runs until this flow is collected.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelMatchFlow(
    private val source: Flow<StreamSelection>,
    private val viewModel: PlayerItemViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ChannelMatchCollector(collector, viewModel))
    }
}

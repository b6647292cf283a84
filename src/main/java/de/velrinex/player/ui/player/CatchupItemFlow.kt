/*
 * Wraps a catchup selection flow so that collecting it passes every selection through
 * CatchupItemCollector to the given collector.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatchupItemFlow(private val source: Flow<StreamSelection.Catchup>, private val viewModel: PlayerItemViewModel) :
    Flow<MediaInfoItem> {
    override suspend fun collect(collector: FlowCollector<MediaInfoItem>) {
        source.collect(CatchupItemCollector(collector, viewModel))
    }
}

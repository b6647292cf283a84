/*
 * Wraps a (mode, programme) flow so that each collection maps every pair through
 * TrackingContentCollector into TrackingContentView values. The view model is passed along so that
 * its channel can be read for each item.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.TrackingContentView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrackingContentFlow(
    private val source: Flow<Pair<StreamMode, Programme>>,
    private val model: PlayerItemViewModel
) : Flow<TrackingContentView> {
    override suspend fun collect(collector: FlowCollector<TrackingContentView>) {
        source.collect(TrackingContentCollector(collector, model))
    }
}

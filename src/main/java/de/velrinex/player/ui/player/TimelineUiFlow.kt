/*
 * Adapts a flow of ready media items into TimelineUi values by collecting the source through
 * TimelineUiCollector.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimelineUiFlow(private val source: Flow<MediaInfoItem.Ready>) : Flow<TimelineUi> {
    override suspend fun collect(collector: FlowCollector<TimelineUi>) {
        source.collect(TimelineUiCollector(collector))
    }
}

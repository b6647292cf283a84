/*
 * Forwards each timeline's current position as a Long, one value per timeline;
 * TimelinePositionFlow creates one per collection.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaTimeline

import kotlinx.coroutines.flow.FlowCollector

class TimelinePositionCollector(
    val collector: FlowCollector<Long>
) : FlowCollector<MediaTimeline> {
    override suspend fun emit(value: MediaTimeline) {
        collector.emit(value.current.toLong())
    }
}

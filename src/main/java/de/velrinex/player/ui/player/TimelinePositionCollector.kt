package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaTimeline

import kotlinx.coroutines.flow.FlowCollector

class TimelinePositionCollector(
    val collector: FlowCollector<Long>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Throws ClassCastException for any value that is not a MediaTimeline.
        val timeline = value as MediaTimeline
        collector.emit(timeline.current.toLong())
    }
}

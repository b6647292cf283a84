/*
 * Builds one TimelineUi for each ready media item from its timeline, and fills the remaining
 * positional fields with fixed zeros, false flags and StreamMode.LIVE.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.utils.formatLiveTimeString

import kotlinx.coroutines.flow.FlowCollector

class TimelineUiCollector(private val downstream: FlowCollector<TimelineUi>) : FlowCollector<MediaInfoItem.Ready> {
    override suspend fun emit(value: MediaInfoItem.Ready) {
        // The progress ratio is multiplied by 1000 and truncated by toInt, so 0.4567 becomes 456;
        // the time label is formatted from the timeline's start and end.
        downstream.emit(
            TimelineUi(
                // progress scaled to 0..1000
                (value.timeline.progressRatio * 1000).toInt(),
                0,
                0,
                0,
                formatLiveTimeString(value.timeline.start, value.timeline.end),
                value.timeline.start,
                value.timeline.end,
                0L,
                false,
                StreamMode.LIVE,
                false,
                false,
                false,
                false,
            )
        )
    }
}

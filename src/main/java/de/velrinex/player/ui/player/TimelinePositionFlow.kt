/*
 * Maps a MediaTimeline flow to its current positions; repeats are not dropped, so an unchanged
 * position is emitted again on every timeline update.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaTimeline
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimelinePositionFlow(
    val upstream: Flow<MediaTimeline>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Cold: each collection maps upstream afresh into Long values.
        upstream.collect(TimelinePositionCollector(collector))
    }
}

/*
 * Turns each upstream tick into a MediaTimeline. Every collection collects the upstream through a
 * new CurrentTimelineCollector, which reads the current player and emits downstream.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.MediaTimeline
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentTimelineFlow(
    private val upstream: Flow<Unit>,
    private val playerManager: PlayerManagerImpl,
) : Flow<MediaTimeline> {

    override suspend fun collect(collector: FlowCollector<MediaTimeline>) {
        upstream.collect(
            CurrentTimelineCollector(collector, playerManager),
        )
    }
}

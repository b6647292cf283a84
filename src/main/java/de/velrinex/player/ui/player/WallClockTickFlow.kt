/*
 * Adds no timer of its own: timestamps follow the upstream's pace, so ticks closer than one second
 * apart can repeat a value.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect restarts the upstream; exactly one timestamp per tick.
 */
internal class WallClockTickFlow(
    private val upstream: Flow<Unit>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(WallClockTickCollector(collector))
    }
}

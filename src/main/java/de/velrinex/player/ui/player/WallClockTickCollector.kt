/*
 * Sits between a Unit tick flow and its Long collector; WallClockTickFlow creates one per
 * collection, and the tick's value carries no data.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector

// Turns every tick into the current time in epoch seconds.
internal class WallClockTickCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<Unit> {
    /**
     * The clock is read on each emission, so every tick gets a fresh timestamp.
     */
    override suspend fun emit(value: Unit) {
        collector.emitWallClockTick()
    }
}

/*
 * Two calls within one second emit equal values, as epochSecond drops the fraction.
 */
package de.velrinex.player.ui.player

import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the current wall-clock time in whole seconds since the Unix epoch.
 */
suspend fun FlowCollector<Long>.emitWallClockTick() {
    emit(Instant.now().epochSecond)
}

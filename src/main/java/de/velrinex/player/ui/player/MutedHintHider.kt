package de.velrinex.player.ui.player

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapter: `{ delay(3_000L); collector.emit(false) }` — the muted hint's
 * self-hide delay.
 */
class MutedHintHider {

    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        // Cancelling during these three seconds skips the false emission.
        delay(3_000L)
        collector.emit(false)
    }
}

/*
 * Passes only StreamSelection.Catchup values on to the wrapped collector; every other value, null
 * included, is dropped.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector

class CatchupFilterCollector<T>(
    private val collector: FlowCollector<StreamSelection.Catchup>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is StreamSelection.Catchup) {
            collector.emit(value)
        }
    }
}

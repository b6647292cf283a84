package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyChannelsFilterCollectorB<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Value must be a non-null List; empty lists are never forwarded.
        if (!(value as List<*>).isEmpty()) downstream.emit(value)
    }
}

package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector

// Emits whether each received cast state is a connected one.
class ConnectedStateFlowCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not CastState.Connected, including null, emits false.
        downstream.emit(value is CastState.Connected)
    }
}

/*
 * Turns a cast-state flow into a flow that emits, for each state, whether it is connected.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectedStateFlow(private val source: Flow<CastState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(
            ConnectedStateFlowCollector<CastState>(collector))
}

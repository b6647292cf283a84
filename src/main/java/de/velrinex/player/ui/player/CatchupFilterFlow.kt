/*
 * Wraps a nullable selection flow so that collecting it yields only Catchup selections, each one
 * filtered through a new CatchupFilterCollector as the source emits.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatchupFilterFlow(
    private val source: Flow<StreamSelection?>
) : Flow<StreamSelection.Catchup> {
    override suspend fun collect(collector: FlowCollector<StreamSelection.Catchup>) {
        source.collect(CatchupFilterCollector(collector))
    }
}

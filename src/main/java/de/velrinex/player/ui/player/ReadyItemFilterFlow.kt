package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadyItemFilterFlow(
    val upstream: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Cold flow: every collect call runs upstream again, wrapped in a new collector.
        upstream.collect(ReadyItemFilterCollector(collector))
    }
}

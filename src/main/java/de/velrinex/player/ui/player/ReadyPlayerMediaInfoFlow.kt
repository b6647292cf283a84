package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadyPlayerMediaInfoFlow(
    val upstream: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Cold flow: each downstream collector triggers its own upstream collection through a
        // fresh filter.
        upstream.collect(ReadyPlayerMediaInfoCollector(collector))
    }
}

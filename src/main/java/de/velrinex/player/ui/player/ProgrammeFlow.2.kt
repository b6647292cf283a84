package de.velrinex.player.ui.player

import de.velrinex.player.data.models.Programme

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgrammeFlow(private val source: Flow<Any?>) : Flow<Programme> {

    /**
     * The source emits untyped values; ProgrammeFlowCollector stands between them and the
     * Programme collector.
     */
    override suspend fun collect(collector: FlowCollector<Programme>) = source.collect(
            ProgrammeFlowCollector(collector))
}

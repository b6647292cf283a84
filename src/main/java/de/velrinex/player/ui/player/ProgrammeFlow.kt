/*
 * Cold flow that maps ready media info items to their programmes; its input type matches what
 * FilterIsInstanceFlow emits, so the two can be chained.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.Programme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps ready media info items to their [Programme].
 */
internal class ProgrammeFlow(
    private val source: Flow<MediaInfoItem.Ready>,
) : Flow<Programme> {
    override suspend fun collect(collector: FlowCollector<Programme>) {
        source.collect(ProgrammeCollector(collector))
    }
}

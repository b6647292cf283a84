/*
 * Wraps a programme-list flow so that collecting it collects the source through a
 * NonEmptyProgrammesFilterCollector. Example: source lists [], [a], [], [b] reach the collector as
 * [a], [b]; source completion and errors pass through.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.Programme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Produces only non-empty programme lists.
 */
internal class NonEmptyProgrammesFilterFlow(
    private val source: Flow<List<Programme>>,
) : Flow<List<Programme>> {
    override suspend fun collect(collector: FlowCollector<List<Programme>>) {
        // Each collect wraps the caller's collector afresh, so every collection applies the
        // non-empty filter.
        source.collect(NonEmptyProgrammesFilterCollector(collector))
    }
}

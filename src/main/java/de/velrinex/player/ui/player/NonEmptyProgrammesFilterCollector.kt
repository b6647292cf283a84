/*
 * NonEmptyProgrammesFilterFlow creates one per collection; since empty lists are skipped, the
 * latest value downstream after an empty list is still the last non-empty one.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.Programme
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ultra-thin subcollector that forwards only non-empty programme lists.
 */
internal class NonEmptyProgrammesFilterCollector(
    private val downstream: FlowCollector<List<Programme>>,
) : FlowCollector<List<Programme>> {
    override suspend fun emit(value: List<Programme>) {
        // Empty lists are dropped, so downstream only ever receives lists holding at least one
        // programme.
        if (value.isNotEmpty()) downstream.emit(value)
    }
}

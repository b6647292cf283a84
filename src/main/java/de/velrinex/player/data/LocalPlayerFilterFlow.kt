/*
 * Wraps a tick flow so that each collection routes ticks through a LocalPlayerFilterCollector,
 * which drops them while another player is active.
 */
package de.velrinex.player.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LocalPlayerFilterFlow(
    private val upstream: Flow<Unit>,
    private val playerManager: PlayerManagerImpl,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            LocalPlayerFilterCollector(collector, playerManager),
        )
    }
}

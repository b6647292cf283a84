/*
 * Wraps an upstream channel-list flow so that collecting it yields only non-empty lists.
 * NonEmptyChannelsFilterCollector does the check on each collect.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyChannelsFilterFlow(
    private val upstream: Flow<List<ZattooChannel>>
) : Flow<List<ZattooChannel>> {
    override suspend fun collect(collector: FlowCollector<List<ZattooChannel>>) {
        upstream.collect(
            NonEmptyChannelsFilterCollector(collector)
        )
    }
}

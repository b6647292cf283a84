/*
 * Wraps an upstream channel-list flow so each collection passes through FilteredChannelCollector,
 * which drops empty lists before they reach the caller's collector.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredChannelFlow(
    private val upstream: Flow<List<ZattooChannel>>
) : Flow<List<ZattooChannel>> {
    override suspend fun collect(collector: FlowCollector<List<ZattooChannel>>) {
        upstream.collect(FilteredChannelCollector(collector))
    }
}

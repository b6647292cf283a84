/*
 * Wraps a channel-list collector and forwards only non-empty lists, so empty emissions never reach
 * the downstream collector.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredChannelCollector(
    private val downstream: FlowCollector<List<ZattooChannel>>
) : FlowCollector<List<ZattooChannel>> {
    override suspend fun emit(value: List<ZattooChannel>) {
        if (value.isNotEmpty()) downstream.emit(value)
    }
}

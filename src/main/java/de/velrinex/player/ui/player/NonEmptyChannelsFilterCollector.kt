/*
 * Relays channel lists unchanged. An empty upstream list produces no downstream emission at all,
 * and the non-empty lists keep their order.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyChannelsFilterCollector(
    private val downstream: FlowCollector<List<ZattooChannel>>
) : FlowCollector<List<ZattooChannel>> {
    override suspend fun emit(value: List<ZattooChannel>) {
        // Empty lists are never forwarded.
        if (!value.isEmpty()) downstream.emit(value)
    }
}

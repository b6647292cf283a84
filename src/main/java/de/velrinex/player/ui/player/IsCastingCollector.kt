/*
 * Forwards one Boolean per route mode, true for Cast; IsCastingFlow creates one of these for each
 * collection.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerRouteMode
import kotlinx.coroutines.flow.FlowCollector

internal class IsCastingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<PlayerRouteMode> {
    /**
     * True only for the Cast route mode; every other mode gives false.
     */
    override suspend fun emit(value: PlayerRouteMode) {
        collector.emit(value is PlayerRouteMode.Cast)
    }
}

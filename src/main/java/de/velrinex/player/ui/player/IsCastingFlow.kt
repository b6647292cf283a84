/*
 * Collects the upstream through a fresh IsCastingCollector each time; repeats are not removed, so
 * Cast followed by Cast gives true, true.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerRouteMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each route mode to an is-casting flag, one Boolean per upstream emission.
 */
internal class IsCastingFlow(
    private val upstream: Flow<PlayerRouteMode>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsCastingCollector(collector))
    }
}

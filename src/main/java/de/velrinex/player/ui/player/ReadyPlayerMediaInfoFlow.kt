/*
 * Exposes an untyped upstream as a flow of Ready media info: upstream values x, Ready a, y, Ready
 * b, where x and y are not Ready, arrive as Ready a, Ready b.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadyPlayerMediaInfoFlow(
    val upstream: Flow<Any>
) : Flow<MediaInfoItem.Ready> {
    override suspend fun collect(collector: FlowCollector<MediaInfoItem.Ready>) {
        // Cold flow: each downstream collector triggers its own upstream collection through a
        // fresh filter.
        upstream.collect(ReadyPlayerMediaInfoCollector(collector))
    }
}

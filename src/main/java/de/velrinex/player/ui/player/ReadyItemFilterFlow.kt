/*
 * Narrows a flow of Any to MediaInfoItem.Ready values by collecting it through
 * ReadyItemFilterCollector, whose emit decides what reaches the collector.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadyItemFilterFlow(
    val upstream: Flow<Any>
) : Flow<MediaInfoItem.Ready> {
    override suspend fun collect(collector: FlowCollector<MediaInfoItem.Ready>) {
        // Cold flow: every collect call runs upstream again, wrapped in a new collector.
        upstream.collect(ReadyItemFilterCollector(collector))
    }
}

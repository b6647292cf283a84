/*
 * Cold flow that filters a source down to ready media info items, and each collect call collects
 * the source again.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only emits [de.velrinex.player.data.models.MediaInfoItem.Ready] items of the source.
 */
internal class FilterIsInstanceFlow(
    private val source: Flow<Any?>,
) : Flow<MediaInfoItem.Ready> {
    override suspend fun collect(collector: FlowCollector<MediaInfoItem.Ready>) {
        // The wrapping collector does the type check on each value.
        source.collect(FilterIsInstanceCollector(collector))
    }
}

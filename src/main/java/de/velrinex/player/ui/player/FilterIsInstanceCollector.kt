/*
 * Adapts an untyped collector to a typed one by passing on only ready media info items.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [MediaInfoItem.Ready] items.
 */
internal class FilterIsInstanceCollector(
    private val downstream: FlowCollector<MediaInfoItem.Ready>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Nulls and other item kinds are dropped without any signal.
        if (value is MediaInfoItem.Ready) downstream.emit(value)
    }
}

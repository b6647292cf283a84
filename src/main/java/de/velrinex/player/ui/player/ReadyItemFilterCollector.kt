/*
 * Forwards only MediaInfoItem.Ready values to the wrapped collector and drops any other value, so
 * downstream code sees only ready items.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import kotlinx.coroutines.flow.FlowCollector

class ReadyItemFilterCollector<T>(private val collector: FlowCollector<MediaInfoItem.Ready>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is MediaInfoItem.Ready) {
            collector.emit(value)
        }
    }
}

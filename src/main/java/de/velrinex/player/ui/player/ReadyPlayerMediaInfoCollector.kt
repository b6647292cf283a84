/*
 * Lets a Flow<Any> feed a Ready-typed collector: after the check, the smart cast passes the value
 * on unchanged; ReadyPlayerMediaInfoFlow creates one per collection.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem

import kotlinx.coroutines.flow.FlowCollector

class ReadyPlayerMediaInfoCollector(
    val collector: FlowCollector<MediaInfoItem.Ready>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Anything other than MediaInfoItem.Ready is dropped silently, never forwarded.
        if (value !is MediaInfoItem.Ready) return
        collector.emit(value)
    }
}

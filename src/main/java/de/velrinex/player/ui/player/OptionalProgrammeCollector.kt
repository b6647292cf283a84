/*
 * Turns each MediaInfoItem into exactly one nullable Programme: a Ready item gives its programme,
 * any other kind gives null, so downstream sees a value for every item.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.Programme

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits null for every non-Ready item, which clears any previously emitted programme.
 */
class OptionalProgrammeCollector(private val downstream: FlowCollector<Programme?>) : FlowCollector<MediaInfoItem> {
    override suspend fun emit(value: MediaInfoItem) {
        downstream.emit(
            if (value is MediaInfoItem.Ready) {
                value.programme
            } else {
                null
            }
        )
    }
}

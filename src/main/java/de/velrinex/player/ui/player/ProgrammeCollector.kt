package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.Programme
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [MediaInfoItem.Ready] to its [Programme].
 */
internal class ProgrammeCollector(
    private val downstream: FlowCollector<Programme>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every value must be a MediaInfoItem.Ready, otherwise this cast throws.
        downstream.emit((value as MediaInfoItem.Ready).programme)
    }
}

/*
 * Unwraps each ready media info item into its programme, which lets ProgrammeFlow map a stream of
 * ready items.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.Programme
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [MediaInfoItem.Ready] to its [Programme].
 */
internal class ProgrammeCollector(
    private val downstream: FlowCollector<Programme>,
) : FlowCollector<MediaInfoItem.Ready> {
    override suspend fun emit(value: MediaInfoItem.Ready) {
        // Consecutive equal programmes are forwarded as they are.
        downstream.emit(value.programme)
    }
}

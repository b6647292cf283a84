/*
 * Terminal collector that writes every MediaTimeline it receives into the player manager's
 * duration-update flow, in arrival order.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.MediaTimeline
import kotlinx.coroutines.flow.FlowCollector

internal class DurationUpdateCollector(
    private val playerManager: PlayerManagerImpl,
) : FlowCollector<MediaTimeline> {

    override suspend fun emit(value: MediaTimeline) {
        playerManager._durationUpdate.emit(value)
    }
}

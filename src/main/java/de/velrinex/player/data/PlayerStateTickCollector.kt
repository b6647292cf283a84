/*
 * Each tick looks at the current player's first timeline window. Empty timelines and windows of
 * unknown duration are skipped. A paused live stream whose position is below -5 ms is sought to 0
 * and resumed.
 */
package de.velrinex.player.data

import androidx.media3.common.C
import androidx.media3.common.Timeline
import de.velrinex.player.data.models.PlayerState
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerStateTickCollector(
    private val playerManager: PlayerManagerImpl,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        if (playerManager.currentPlayer.currentTimeline.isEmpty) return
        val window = playerManager.currentPlayer.currentTimeline.getWindow(0, Timeline.Window())
        if (window.durationMs == C.TIME_UNSET) return
        // A paused live stream that has fallen out of the window restarts from its beginning.
        if (window.isLive() &&
            playerManager._state.value == PlayerState.paused &&
            playerManager.currentPlayer.currentPosition < -5L
        ) {
            // A seek alone leaves playback paused, so play() follows it.
            playerManager.currentPlayer.seekTo(0L)
            playerManager.currentPlayer.play()
        }
    }
}

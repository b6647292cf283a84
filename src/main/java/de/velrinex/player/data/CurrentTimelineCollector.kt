package de.velrinex.player.data

import androidx.media3.common.C
import androidx.media3.common.Timeline
import de.velrinex.player.data.models.MediaTimeline
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.max

internal class CurrentTimelineCollector(
    private val collector: FlowCollector<MediaTimeline>,
    private val playerManager: PlayerManagerImpl,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // An empty timeline or an unknown duration yields an all-zero timeline, so every tick
        // still emits a value.
        val timeline = if (playerManager.currentPlayer.currentTimeline.isEmpty) {
            MediaTimeline(start = 0, end = 0, current = 0)
        } else {
            val window = playerManager.currentPlayer.currentTimeline.getWindow(
                0,
                Timeline.Window(),
            )
            when {
                window.durationMs == C.TIME_UNSET -> {
                    MediaTimeline(start = 0, end = 0, current = 0)
                }
                window.isLive() -> {
                    // Live streams are expressed in seconds relative to the window start time.
                    val current = playerManager.currentPlayer.currentPosition / 1000
                    // Values are truncated to whole seconds. For example, a start of 10000 ms, a
                    // default position of 30000 ms and a position of 5500 ms give start 10, end 40
                    // and current 15. A negative position counts as the start.
                    MediaTimeline(
                        start = window.windowStartTimeMs / 1000,
                        end = (window.windowStartTimeMs + window.defaultPositionMs) / 1000,
                        current = (window.windowStartTimeMs / 1000) + max(current, 0L),
                    )
                }
                else -> {
                    // Position and duration are both truncated to whole seconds.
                    val current = playerManager.currentPlayer.currentPosition / 1000
                    val total = playerManager.currentPlayer.duration / 1000
                    MediaTimeline(start = 0, end = total, current = current)
                }
            }
        }
        collector.emit(timeline)
    }
}

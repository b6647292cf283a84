/*
 * Reports whether timeshift is available: restart always, catch-up never, and live only when
 * current and start differ by more than 15, e.g. 100 against 80 gives true.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaTimeline
import de.velrinex.player.data.models.StreamMode
import kotlin.math.abs

internal fun isTimeshiftAvailable(
    mode: StreamMode,
    timeline: MediaTimeline
): Boolean = when (mode) {
    StreamMode.LIVE -> abs(timeline.current - timeline.start) > 15L
    StreamMode.RESTART -> true
    StreamMode.CATCHUP -> false
}

/*
 * Decides from the stream mode whether playback counts as locally restricted: live only when the
 * timeline is timeshifted, restart always, catch-up never.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaTimeline
import de.velrinex.player.data.models.StreamMode

internal fun isRestrictedLocal(
    mode: StreamMode,
    timeline: MediaTimeline,
    selection: StreamSelection
): Boolean = when (mode) {
    StreamMode.LIVE -> timeline.isTimeshifted()
    StreamMode.RESTART -> true
    StreamMode.CATCHUP -> false
}

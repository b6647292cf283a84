/*
 * Maps a ready media item, a timeline and the controls state to a TimelineUi for the seek bar,
 * with positions scaled to 0..1000. Catch-up and restart use the given timeline on its own. Live
 * instead places the timeline inside the ready item's programme window. The value 15 sets how far
 * from an edge the rewind and fast-forward buttons must be to stay enabled.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.MediaTimeline
import de.velrinex.player.data.models.PlayerState
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.utils.formatLiveTimeString
import de.velrinex.player.utils.formatOttTimeString
import java.time.Instant
import kotlin.math.abs
import kotlin.math.min

fun selectedTimelineUi(
    ready: MediaInfoItem.Ready,
    timeline: MediaTimeline,
    ui: ControlsUi
) = when (ui.mode) {
    StreamMode.CATCHUP, StreamMode.RESTART -> {
        // A non-zero start gives a default TimelineUi. In this branch, only a timeline that starts
        // at 0 gets the full seek bar.
        if (timeline.start != 0L) {
            TimelineUi()
        } else {
            // Progress is in thousandths, so a progressRatio of 0.25 gives 250.
            val progress = (timeline.progressRatio * 1000).toInt()

            var ffwdAllowed = ui.ffwdAllowed
            // This is the ratio that mapValueToRatio gives for 15, times 1000. Rewind is allowed
            // only once progress is past it.
            val rewindDistance = (timeline.mapValueToRatio(15) * 1000).toInt()
            // With fast-forward enabled, catch-up targets the end (1000) and restart targets the
            // offset live edge. With fast-forward disabled, the target stays at the current
            // progress.
            val targetPosition = if (!ui.ffwdAllowed || ui.mode != StreamMode.CATCHUP) {
                if (ui.ffwdAllowed) {
                    // Position slightly behind the live edge, scaled to this timeline's length
                    val livePosition = min(
                        1000,
                        ((ready.timeline.mapValueToRatio(Instant.now().epochSecond) - 0.05) * ((timeline.duration.toFloat() / ready.timeline.duration)) * 1000).toInt()
                    )
                    // Fast-forward is enabled only when the live target is more than rewindDistance
                    // away; the min above caps the target at 1000.
                    ffwdAllowed = abs(livePosition - progress) > rewindDistance
                    livePosition
                } else {
                    progress
                }
            } else {
                1000
            }
            // Seek, pause and restart are always enabled here. The window runs from 0 to duration
            // with no offset, and the time string shows current against duration.
            TimelineUi(
                progress,
                0,
                0,
                targetPosition,
                timeString = formatOttTimeString(
                    timeline.current.toInt(),
                    timeline.duration
                ),
                start = 0L,
                end = timeline.duration.toLong(),
                windowOffset = 0L,
                isSeekEnabled = true,
                mode = ui.mode,
                isPausedEnabled = true,
                rewindAllowed = progress > rewindDistance,
                ffwdAllowed = ffwdAllowed,
                restartAllowed = true
            )
        }
    }

    StreamMode.LIVE -> {
        // Live positions are measured against ready.timeline. If current maps to 0.5 of the
        // programme, progress is 500.
        val progress = (ready.timeline.mapValueToRatio(timeline.current) * 1000).toInt()
        val timeshiftedStart = (ready.timeline.mapValueToRatio(timeline.start) * 1000).toInt()
        val timeshiftedEnd = (ready.timeline.mapValueToRatio(timeline.end) * 1000).toInt()
        // This is how far timeline.start lies before the programme start, or 0 otherwise. A start
        // of 100 against a programme start of 160 gives 60, and a start of 200 gives 0.
        val offset = (-1 * min(timeline.start - ready.timeline.start, 0L))
        // Live never seeks, rewinds or fast-forwards, and the second value is timeshiftedEnd only
        // for a timeshifted timeline. Pause is enabled when paused or idle, or when playing more
        // than 15 away from timeline.start. Restart follows hasReplay.
        TimelineUi(
            progress,
            if (timeline.isTimeshifted()) timeshiftedEnd else 0,
            timeshiftedStart,
            timeshiftedEnd,
            timeString = formatLiveTimeString(
                ready.timeline.start,
                ready.timeline.end
            ),
            start = ready.timeline.start,
            end = ready.timeline.end,
            windowOffset = offset,
            isSeekEnabled = false,
            mode = ui.mode,
            isPausedEnabled = ui.status == PlayerState.paused || ui.status == PlayerState.playing && abs(timeline.current - timeline.start) > 15 || ui.status == PlayerState.idle,
            rewindAllowed = false,
            ffwdAllowed = false,
            restartAllowed = ready.programme.hasReplay
        )
    }
}

/*
 * Holds an immutable snapshot of the seek bar and time label, with helpers derived from start, end
 * and windowOffset. The no-argument constructor gives an all-zero LIVE state with seeking,
 * pausing, rewind, fast-forward and restart all disabled.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.utils.formatLiveTimeString
import de.velrinex.player.utils.formatOttTimeString

import kotlin.math.max
import kotlin.math.min

data class TimelineUi(
    val progress: Int,
    val secondaryProgress: Int,
    val minSeekVal: Int,
    val maxSeekVal: Int,
    val timeString: String,
    val start: Long,
    val end: Long,
    val windowOffset: Long,
    val isSeekEnabled: Boolean,
    val mode: StreamMode,
    val isPausedEnabled: Boolean,
    val rewindAllowed: Boolean,
    val ffwdAllowed: Boolean,
    val restartAllowed: Boolean,
) {
    constructor() : this(
        0,
        0,
        0,
        0,
        "",
        0,
        0,
        0,
        false,
        StreamMode.LIVE,
        false,
        rewindAllowed = false,
        ffwdAllowed = false,
        restartAllowed = false,
    )

    /**
     * end minus start, truncated to Int.
     */
    inline fun getDuration(): Int = (end - start).toInt()

    // Maps a seek bar position (in thousandths) to a position inside the seekable window.
    inline fun seekValue(progress: Int): Long {
        // Keeps the result one unit inside both window edges. With duration 1000, windowOffset 500
        // and minSeekVal 0, progress 250 gives 750, progress 1000 is clamped to 1499, and progress
        // 0 is raised to 501.
        return max(
            windowOffset + 1L,
            min(
                getDuration() + windowOffset - 1L,
                windowOffset + (getDuration() * (progress - minSeekVal)) / 1_000L
            )
        )
    }

    inline fun formatTimeString(progress: Int): String {
        // Treats progress as a fraction out of 1000 of the duration from start, ignoring
        // minSeekVal.
        val abstime = (start + (getDuration() * (progress / 1_000f))).toInt()
        return when (mode) {
            // In LIVE mode the label shows only start and end, so progress has no effect on it.
            StreamMode.LIVE -> formatLiveTimeString(start, end)
            StreamMode.CATCHUP, StreamMode.RESTART -> formatOttTimeString(abstime, getDuration())
        }
    }
}

/*
 * Derives playback progress, duration and timeshift state from a programme's start, end and
 * current position.
 */
package de.velrinex.player.data.models

import de.velrinex.player.utils.remainingText

/** internal media timeline data  */
data class MediaTimeline(
    val start: Long,
    val end: Long,
    val current: Long,
) {
    val progressRatio: Float get() = (current - start) / duration.toFloat()

    val duration: Int get() = (end - start).toInt()

    val remainingText: String get() = remainingText((current - start).toInt(), duration)

    /**
     * True when current trails end by more than the threshold, e.g. end 100 and current 85.
     */
    fun isTimeshifted() = end - current > TIMESHIFT_THRESHOLD_IN_SEC

    /**
     * Clamped to 0..1, e.g. start 0, end 200 and value 50 give 0.25.
     */
    fun mapValueToRatio(value: Long) =
        when {
            value >= end -> 1f
            value <= start -> 0f
            else -> (value - start) / duration.toFloat()
        }

    companion object {
        const val TIMESHIFT_THRESHOLD_IN_SEC = 10
    }
}

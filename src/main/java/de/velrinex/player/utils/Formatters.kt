/*
 * Converts second counts and epoch times into player display strings: clock-style durations, local
 * HH:mm times, start-end ranges for on-demand and live content, and a German remaining-time label.
 */
package de.velrinex.player.utils

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

fun formatDuration(seconds: Int): String {
    // Hours wrap at 24, so 90061 seconds gives 01:01:01; the hour part appears only when nonzero,
    // so 125 seconds gives 02:05.
    val hours = (seconds / 3600) % 24
    val minutes = (seconds / 60) % 60
    val secs = seconds % 60
    return (if (hours > 0) "${hours.toString().padStart(2, '0')}:" else "") +
            "${minutes.toString().padStart(2, '0')}:" +
            secs.toString().padStart(2, '0')
}

/**
 * Uses the device's default time zone and locale, so one epoch value can show different times on
 * different devices.
 */
fun formatTime(epochSec: Long): String = Instant.ofEpochSecond(epochSec)
    .atZone(ZoneId.systemDefault())
    .format(DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.getDefault()))

fun formatOttTimeString(start: Int, end: Int): String =
    "${formatDuration(start)} - ${formatDuration(end)}"

fun formatLiveTimeString(start: Long, end: Long): String =
    "${formatTime(start)} / ${formatTime(end)}"

internal fun remainingText(current: Int, duration: Int): String {
    if (current >= duration) return ""
    val remaining = duration - current
    val remHours = (remaining / 3600) % 24
    val remMinutes = (remaining / 60) % 60
    // Under a minute left, such as 59 seconds, lands here; finished or overrun playback already
    // returned an empty string.
    if (remHours <= 0 && remMinutes <= 0) return "Weniger als 1 Min."

    var text = if (remHours > 0) "Noch  $remHours Std. " else "Noch "
    if (remMinutes > 0) {
        text += " $remMinutes Min. "
    }
    return text
}

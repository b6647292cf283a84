package de.velrinex.player.data

import de.velrinex.player.data.models.MediaTimeline

/**
 * Meldet den Fortschritt des Cast-Players als Zeitleiste:
 * Dauer in Sekunden als `endTime` und die aktuelle Wiedergabeposition als `currentTime`.
 */
internal suspend fun PlayerManagerImpl.emitPlayerProgress(durationMs: Long, progressMs: Long) {
    // Integer division truncates, so 90500 ms becomes 90 s. The start time is always 0.
    _durationUpdate.emit(
        MediaTimeline(
            start = 0,
            end = durationMs / 1000,
            current = progressMs / 1000
        )
    )
}

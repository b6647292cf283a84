package de.velrinex.player.data

import de.velrinex.player.data.models.MediaTimeline

import java.time.Instant

/**
 * Leitet den Timeline-Snapshot aus einer Google-Cast-Remote-Media-Session ab.
 * Liegt die Session vor, wird die aktuelle Position relativ zum Ende des seekbaren
 * Live-Bereichs gemeldet. Ohne Session bleibt das Live-Fenster eine Sekunde breit.
 */
internal suspend fun PlayerManagerImpl.emitCastPlayerProgress() {
    // One clock reading is shared so start, end and current stay consistent within a snapshot.
    val epochSeconds = Instant.now().epochSecond
    val activeSession = castSession
    val remoteClient = activeSession?.remoteMediaClient
    // Both the session and its remote client are required; otherwise the window spans the last
    // second, with the position at the live edge.
    if (activeSession == null || remoteClient == null) {
        _durationUpdate.emit(
            MediaTimeline(
                start = epochSeconds - 1,
                end = epochSeconds,
                current = epochSeconds
            )
        )
        return
    }

    // Both values are in milliseconds. Whole seconds behind the live edge: for example, 125000
    // minus 95000 gives 30, so the start time is now minus 30.
    val rangeEnd = remoteClient.approximateLiveSeekableRangeEnd
    val rangePosition = remoteClient.approximateStreamPosition
    val deltaSeconds = (rangeEnd - rangePosition) / 1000
    val startTime = epochSeconds - deltaSeconds

    // The window opens one second before the playback position and always ends at now.
    _durationUpdate.emit(
        MediaTimeline(
            start = startTime - 1,
            end = epochSeconds,
            current = startTime
        )
    )
}

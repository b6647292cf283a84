/*
 * Switches to the UI dispatcher, emits one cast timeline snapshot, then returns to the caller's
 * context.
 */
package de.velrinex.player.data

import kotlinx.coroutines.withContext

/**
 * Emittet Cast-Timeline-Snapshots auf dem UI-Dispatcher.
 */
internal suspend fun PlayerManagerImpl.castPlayerProgressUpdates() =
    withContext(uiDispatcher) {
        // Without a cast session or remote client, this emits a one-second window ending now.
        emitCastPlayerProgress()
    }

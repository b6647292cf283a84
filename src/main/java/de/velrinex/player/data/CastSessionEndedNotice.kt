package de.velrinex.player.data

import de.velrinex.player.data.models.TrackingAction

/**
 * Teilt Trackingservices mit, dass der Castmodus wieder inaktiv ist.
 */
internal suspend fun PlayerManagerImpl.notifyCastSessionEnded() {
    // Counterpart to the true event sent when the cast session starts.
    eventManager.notifyTrackingEvent(TrackingAction.GoogleCastMode(false))
}

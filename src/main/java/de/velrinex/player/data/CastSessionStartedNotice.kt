package de.velrinex.player.data

import de.velrinex.player.data.models.TrackingAction

/**
 * Teilt Trackingservices mit, dass der Castmodus aktiv ist.
 */
internal suspend fun PlayerManagerImpl.notifyCastSessionStarted() {
    // Paired with the false event sent when the session ends.
    eventManager.notifyTrackingEvent(TrackingAction.GoogleCastMode(true))
}

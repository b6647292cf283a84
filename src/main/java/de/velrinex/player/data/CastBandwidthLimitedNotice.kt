package de.velrinex.player.data

import de.velrinex.player.data.models.TrackingAction

/**
 * Teilt Trackingservices mit, dass die Bandbreite fuer einen Chromecast begrenzt wurde.
 */
internal suspend fun PlayerManagerImpl.notifyCastBandwidthLimited() {
    // Carries no value. It only signals that the limit was applied.
    eventManager.notifyTrackingEvent(TrackingAction.GoogleCastBandwidthLimited)
}

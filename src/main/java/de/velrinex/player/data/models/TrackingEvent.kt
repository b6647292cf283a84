/*
 * Marker type with no members, implemented by events such as TrackingContentView.
 */
package de.velrinex.player.data.models

interface TrackingEvent

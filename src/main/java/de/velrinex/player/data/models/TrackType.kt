package de.velrinex.player.data.models

/**
 * TrackType types for selection.
 */
enum class TrackType {
    /**
     * Only these two kinds exist; every Track.type is one of them.
     */
    AUDIO,
    TEXT
}

/*
 * Player info for a channel: just the channel while loading, then its programme and timeline once
 * ready.
 */
package de.velrinex.player.data.models

/** media item info for player */
sealed class MediaInfoItem {
    data class Loading(val channel: ZattooChannel) : MediaInfoItem()

    data class Ready(
        val channel: ZattooChannel,
        val programme: Programme,
        val timeline: MediaTimeline,
    ) : MediaInfoItem()
}

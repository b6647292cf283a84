/*
 * Tracking event recording that a programme on a channel is being viewed, built from streaming
 * data by fromStreaming.
 */
package de.velrinex.player.data.models

data class TrackingContentView(
    val serviceId: String,
    val serviceName: String,
    val serviceParent: String,
    val serviceCommon: String,
    val contentId: String,
    val contentName: String,
    val contentType: String
) : TrackingEvent {
    companion object {
        /**
         * serviceId and serviceName both take channel.id, and contentType is "live" when isLive is
         * true, otherwise "ott".
         */
        fun fromStreaming(
            channel: ZattooChannel,
            programme: Programme,
            isLive: Boolean,
        ) = TrackingContentView(
            channel.id,
            channel.id,
            channel.parentChannel,
            channel.commonChannel,
            programme.id,
            programme.name,
            if (isLive) "live" else "ott"
        )
    }
}

package de.velrinex.rnplayer.models

import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.StreamMode

import kotlinx.serialization.Serializable

/**
 * This class encapsulates a React Native request to start a video stream
 */
@Serializable
data class InitialStream(
    val channelId: String,
    val isCatchup: Boolean,
    val programme: Programme? = null
) {

    // Derived from the programme
    val mediaItem: MediaInitialItem?
        get() = programme?.let { MediaInitialItem.Programme(channelId, programme) }
            ?: MediaInitialItem.Channel(channelId)

    // Derived from the programme and the catch-up flag
    val mode: StreamMode
        get() = programme?.let {
            // A programme without the catch-up flag means restart. Without a programme the mode is
            // LIVE even if isCatchup is true.
            if (isCatchup) StreamMode.CATCHUP else StreamMode.RESTART
        } ?: StreamMode.LIVE
}

/*
 * Player events, serialized under snake_case names instead of their Kotlin constant names.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** player events */
@Serializable
enum class PlayerEvent {
    @SerialName("stream_bandwidth_limited")
    streamBandwidthLimited,

    @SerialName("fsk_restricted")
    fskRestricted,
}

package de.velrinex.rnplayer.models

import kotlinx.serialization.Serializable

/**
 * A React Native request to launch the player: the device, the bitrate range and the stream to start with
 */
@Serializable
data class PlayerInitialConfig(
    val deviceId: String,
    val uuid: String,
    val minrate: Int,
    val maxrate: Int,
    val initialStream: InitialStream
)

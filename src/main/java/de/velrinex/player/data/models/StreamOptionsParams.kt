/*
 * Serializable stream options. SerialName sets the JSON keys stream_type, minrate and maxrate. A
 * missing timeshift key decodes as null.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StreamOptionsParams(
    val uuid: String,
    @SerialName("stream_type") val streamType: String,
    @SerialName("minrate") val minRate: Int,
    @SerialName("maxrate") val maxRate: Int,
    val timeshift: Int? = null,
)

/*
 * Carries a stream's URL, licence URL and fast-forward permission.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reads the stream_url and license_url keys, and fastForwardAllowed falls back to false when its
 * key is absent.
 */
@Serializable
data class ZattooStream(
    @SerialName("stream_url")
    val streamUrl: String,
    @SerialName("license_url")
    val licenseUrl: String,
    val fastForwardAllowed: Boolean = false,
)

/*
 * Groups a channel, access data and an optional programme into one serializable value.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CastMediaCustomData(
    val channel: ZattooChannel,
    val programme: Programme? = null,
    val access: Access
)

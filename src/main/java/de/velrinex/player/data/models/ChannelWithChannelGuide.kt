/*
 * Pairs one Channel with a ChannelGuide for serialization, so both nested types must be
 * serializable too.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ChannelWithChannelGuide(
    val channel: Channel,
    val guide: ChannelGuide
)

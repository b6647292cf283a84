/*
 * Serializable holder for default channel preferences and the list of channels.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ChannelsConfig(
    val defaultChannelPrefs: Map<String, String>,
    val channels: List<Channel>
)

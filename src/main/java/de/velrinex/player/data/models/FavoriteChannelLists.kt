/*
 * Serializable bundle of channel lists keyed by string, plus string-to-string maps active and
 * options, where options defaults to empty.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteChannelLists(
    val active: Map<String, String>,
    val channelLists: Map<String, FavoriteChannelList>,
    val options: Map<String, String> = emptyMap()
)

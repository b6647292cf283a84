/*
 * Serializable named list of channel strings; channels defaults to empty when omitted.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteChannelList(
    val id: String,
    val name: String,
    val channels: List<String> = emptyList()
)

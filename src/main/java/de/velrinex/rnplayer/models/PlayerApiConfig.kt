package de.velrinex.rnplayer.models

import de.velrinex.player.data.models.ApiEndpoints
import de.velrinex.player.data.models.FavoriteChannelLists

import kotlinx.serialization.Serializable

/**
 * API endpoints and optional favourite channel lists for the player
 */
@Serializable
data class PlayerApiConfig(
    val endpoints: ApiEndpoints,
    val favoriteLists: FavoriteChannelLists? = null
)

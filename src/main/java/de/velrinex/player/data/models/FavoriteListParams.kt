/*
 * Serializable pair of device ID and list ID naming one favorite list.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteListParams(
    val deviceId: String,
    val listId: String
)

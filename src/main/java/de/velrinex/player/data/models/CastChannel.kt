/*
 * Serializable cast channel identified only by its string id.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CastChannel(
    val id: String,
)

/*
 * Serializable wrapper that holds a single PlayerEvent in its type field.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CastEvent(
    val type: PlayerEvent
)

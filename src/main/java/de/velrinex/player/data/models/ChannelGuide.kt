/*
 * Serializable model holding a mutable programme list alongside the commonChannel and
 * parentChannel strings.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ChannelGuide(
    val commonChannel: String,
    val parentChannel: String,
    val programmes: MutableList<Programme>
)

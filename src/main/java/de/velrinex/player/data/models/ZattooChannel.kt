/*
 * Holds one channel's ids, an optional logo and its live access, serializable through
 * kotlinx.serialization.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ZattooChannel(
    val id: String,
    val parentChannel: String,
    val commonChannel: String,
    val logo: String?,
    val liveAccess: Access.ZattooLive
)

/*
 * Serializable model holding two plain ID strings, with no logic.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Asset(
    val assetId: String,
    val assetSrcId: String
)

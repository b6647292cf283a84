/*
 * Serializable bundle of endpoints, user and product ids, uuid, header map and optional settings,
 * which default to null.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CastCustomData(
    val endpoints: ApiEndpoints,
    val userId: String,
    val productId: String,
    val uuid: String,
    val headers: Map<String, String>,
    val settings: CastUserSettings? = null
)

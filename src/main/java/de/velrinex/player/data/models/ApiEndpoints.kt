/*
 * Serializable endpoint set: a config string plus the auth and tve endpoint groups.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiEndpoints(val config: String, val auth: AuthEndpoint, val tve: TveEndpoints)

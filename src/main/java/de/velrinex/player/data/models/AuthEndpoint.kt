/*
 * Serializable model holding one base path string, with no logic.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AuthEndpoint(
    val basePath: String,
)

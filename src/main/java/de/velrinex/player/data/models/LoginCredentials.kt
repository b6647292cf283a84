/*
 * Serializable username and password pair, both required and non-null.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginCredentials(
    val username: String,
    val password: String
)

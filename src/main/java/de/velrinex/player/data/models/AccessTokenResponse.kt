/*
 * Carries the single access token decoded from a serialized response.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

/**
 * Decoding fails when accessToken is absent, since it has no default.
 */
@Serializable
public data class AccessTokenResponse(public val accessToken: String)

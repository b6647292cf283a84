/*
 * Serializable wrapper that holds only the CommonConfig section of the API configuration.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiConfig(val common: CommonConfig)

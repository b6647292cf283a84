/*
 * Six endpoint strings decoded with kotlinx.serialization; none has a default, so each must be
 * present.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class TveEndpoints(
    val source: String,
    val epg: String,
    val content: String,
    val user: String,
    val streaming: String,
    val asset: String
)

/*
 * Serializable stream parameters that nest StreamOptionsParams and an Access value. Only userId is
 * renamed, to user_id; productId keeps its camelCase key.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StreamParams(
    @SerialName("user_id") val userId: String,
    val productId: String,
    val platform: String,
    val options: StreamOptionsParams,
    val access: Access,
)

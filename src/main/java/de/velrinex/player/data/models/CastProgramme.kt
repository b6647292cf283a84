/*
 * Holds one programme for serialization, and encodes its start time as an ISO 8601 string.
 */
package de.velrinex.player.data.models

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id is read and written under the key "detail"; subName, images and categories may be absent
 * and then take their defaults.
 */
@Serializable
data class CastProgramme(
    @SerialName("detail")
    val id: String,
    @Serializable(with = InstantIso8601Serializer::class)
    val startTime: Instant,
    val duration: Long,
    val name: String,
    val subName: String? = null,
    val images: ImageAsset? = null,
    val categories: List<String> = emptyList()
)

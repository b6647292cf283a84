/*
 * Serializable config with one default program fallback image plus fallback images per category.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CommonConfig(
    val programDefaultFallbackImages: ImageAsset,
    val programCategoryFallbackImages: Map<String, ImageAsset>
)

/*
 * Declares the contract for asset configuration and image URL lookups, each exposed as a Flow that
 * callers collect rather than as a one-shot value.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.AssetsConfig
import de.velrinex.player.data.models.ImageAssetType
import de.velrinex.player.data.models.ResponsiveImageUrl
import de.velrinex.player.data.models.ThemeImageUrl

import kotlinx.coroutines.flow.Flow

interface AssetsRepository {
    val config: Flow<AssetsConfig>
    fun responsiveImageUrl(assetId: String?, category: String?, type: ImageAssetType): Flow<ResponsiveImageUrl>
    fun themeImageUrl(url: String): Flow<ThemeImageUrl>
}

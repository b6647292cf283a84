package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ImageAsset(
    val bg: Asset? = null,
    val tile: Asset? = null
) {
    /**
     * Liefert die Asset-ID für den angegebenen Bildtyp; für andere Typen als tile und bg null.
     */
    fun getUrl(type: ImageAssetType): String? {
        // backdrop and person have no matching field, so they yield null, as does an absent asset.
        return when (type) {
            ImageAssetType.tile -> tile?.assetId
            ImageAssetType.bg -> bg?.assetId
            else -> null
        }
    }
}

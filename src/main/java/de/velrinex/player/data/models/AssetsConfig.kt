/*
 * Builds logo and image URLs under endpoints.tve.asset from optional API endpoints and config, and
 * returns null while a part it needs is missing.
 */
package de.velrinex.player.data.models

data class AssetsConfig(
    val config: ApiConfig? = null,
    val endpoints: ApiEndpoints? = null,
) {
    /**
     * This only needs endpoints, so it returns null exactly when endpoints is null.
     */
    fun getLogoUrl(assetId: String, theme: String): String? {
        return endpoints?.let { "${it.tve.asset}/logos/tile/$theme/$assetId" }
    }

    // Uses the asset image if given, else the category fallback, else the default fallback ("" if none).
    fun getImageUrl(assetId: String?, category: String?, size: String, type: ImageAssetType): String? {
        // Null if endpoints or config is null; otherwise it is never null, though it may be empty.
        return endpoints?.let { endpoints ->
            config?.let { config ->
                val defaultPlaceholder = config.common.programDefaultFallbackImages.getUrl(type)
                val defaultPlaceholderUrl = defaultPlaceholder?.let { "${endpoints.tve.asset}/images/$type/$size/$it" } ?: ""

                if (assetId != null) {
                    "${endpoints.tve.asset}/images/$type/$size/${assetId}"
                } else if (category != null) {
                    // A category with no map entry, or with no URL for this type, falls back to
                    // the default.
                    val categoryFallback = config.common.programCategoryFallbackImages[category]?.getUrl(type)
                    if (categoryFallback != null) "${endpoints.tve.asset}/images/$type/$size/$categoryFallback" else defaultPlaceholderUrl
                } else {
                    defaultPlaceholderUrl
                }
            }
        }
    }
}

/*
 * Wraps an image URL template; getImageUrl replaces every {{width}} and {{height}} placeholder
 * with the given pixel sizes.
 */
package de.velrinex.player.data.models

data class ResponsiveImageUrl(
    val url: String,
) {
    fun getImageUrl(
        width: Int,
        height: Int,
    ): String =
        url
            .replace("{{width}}", width.toString())
            .replace("{{height}}", height.toString())
}

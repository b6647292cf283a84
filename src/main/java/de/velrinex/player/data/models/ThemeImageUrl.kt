/*
 * Wraps an image URL template whose theme segment is filled in when read, so one stored value
 * serves both themes.
 */
package de.velrinex.player.data.models

data class ThemeImageUrl(
    val url: String,
) {
    /**
     * Replaces every "{{theme}}" placeholder with the theme's path, "dark" or "light". For example,
     * "logos/tile/{{theme}}/ard" with true gives "logos/tile/dark/ard".
     */
    fun getImageUrl(isDarkTheme: Boolean): String =
        url.replace("{{theme}}", if (isDarkTheme) "dark" else "light")
}

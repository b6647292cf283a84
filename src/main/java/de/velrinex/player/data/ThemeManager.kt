/*
 * Contract for a chosen theme mode, a stream of resolved themes and their setters.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.Theme
import de.velrinex.player.data.models.ThemeMode
import kotlinx.coroutines.flow.Flow

interface ThemeManager {
    val config: ThemeMode
    val theme: Flow<Theme>

    fun setTheme(theme: Theme)
    fun setThemeConfig(mode: ThemeMode)
}

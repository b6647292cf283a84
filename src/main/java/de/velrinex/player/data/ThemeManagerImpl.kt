/*
 * Resolves a theme mode into a concrete theme and streams it. Setting the mode records it first,
 * and for SYSTEM reads the night bits of the current configuration. Emits go through the external
 * scope, so collectors see each new theme asynchronously.
 */
package de.velrinex.player.data

import android.content.Context
import android.content.res.Configuration
import de.velrinex.player.data.models.Theme
import de.velrinex.player.data.models.ThemeMode
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ThemeManagerImpl @Inject constructor(
    val context: Context,
    val externalScope: CoroutineScope
) : ThemeManager {

    /**
     * Starts at DARK, so collectors may see DARK before the first resolution arrives.
     */
    private val _theme = MutableStateFlow(Theme.DARK)
    private var _config = ThemeMode.SYSTEM

    init {
        setThemeConfig(ThemeMode.SYSTEM)
    }

    override val config get() = _config
    override val theme = _theme.asSharedFlow()

    override fun setThemeConfig(mode: ThemeMode) {
        _config = mode

        when(mode) {
            ThemeMode.SYSTEM -> {
                when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> setTheme(Theme.LIGHT)
                    Configuration.UI_MODE_NIGHT_YES -> setTheme(Theme.DARK)

                    else -> setTheme(Theme.DARK)
                }
            }
            ThemeMode.DARK -> setTheme(Theme.DARK)
            ThemeMode.LIGHT -> setTheme(Theme.LIGHT)
        }
    }
    override fun setTheme(theme: Theme) {
        externalScope.launch {
            _theme.emit(theme)
        }
    }
}

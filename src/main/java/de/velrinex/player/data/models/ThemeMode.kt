/*
 * Ties each theme choice to its AppCompatDelegate night-mode constant, so nightMode can be handed
 * to AppCompat and a stored int turned back by fromInt.
 */
package de.velrinex.player.data.models

import androidx.appcompat.app.AppCompatDelegate

enum class ThemeMode(val nightMode: Int) {
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES);
    companion object {
        fun fromInt(value: Int) = when (value) {
            AppCompatDelegate.MODE_NIGHT_NO -> LIGHT
            AppCompatDelegate.MODE_NIGHT_YES -> DARK
            else -> SYSTEM   // -1 oder alles andere
        }
    }
}

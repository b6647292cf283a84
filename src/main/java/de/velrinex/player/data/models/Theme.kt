/*
 * Declares exactly two themes, LIGHT and DARK, as a fixed enum.
 */
package de.velrinex.player.data.models

enum class Theme {
    LIGHT,
    DARK,
}

/*
 * Overlay state, either visible or hidden, each carrying its own fade flag.
 */
package de.velrinex.player.ui.player

sealed class OverlayVisibility {
    data class Visible(val fade: Boolean) : OverlayVisibility()
    data class Hidden(val fade: Boolean) : OverlayVisibility()
}

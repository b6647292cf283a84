/*
 * Picks the overlay visibility to show, passing the caller's value through only during local
 * playback.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerRouteMode
import de.velrinex.player.data.models.PlayerState

fun combineOverlayVisibility(
    visibility: OverlayVisibility,
    mode: PlayerRouteMode,
    state: PlayerState,
    isCompact: Boolean,
): OverlayVisibility =
    if (isCompact) {
        // Compact layout takes precedence over every other input, even local playback.
        OverlayVisibility.Hidden(false)
    } else if (
        mode is PlayerRouteMode.Local &&
        state == PlayerState.playing
    ) {
        visibility
    } else {
        // Any non-local route, or Local with a state other than playing, forces the overlay
        // visible.
        OverlayVisibility.Visible(true)
    }

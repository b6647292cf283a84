/*
 * Calls onInteraction on every route mode emission and ignores the mode's value.
 */
package de.velrinex.player.ui.player

internal suspend fun PlayerViewModel.collectRouteMode() {
    playerManager.routeMode.collect {
        onInteraction()
    }
}

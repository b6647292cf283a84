/*
 * A player is acquired only while the lifecycle is active and the route mode is Local.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerRouteMode

fun shouldAcquirePlayer(
    lifecycleActive: Boolean,
    playerRouteMode: PlayerRouteMode
): Boolean {
    return lifecycleActive && playerRouteMode is PlayerRouteMode.Local
}

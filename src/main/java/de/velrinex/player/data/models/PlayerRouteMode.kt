/*
 * Says whether playback runs on this device or on a named Cast device.
 */
package de.velrinex.player.data.models

sealed class PlayerRouteMode {

    data object Local : PlayerRouteMode()
    data class Cast(val deviceName: String) : PlayerRouteMode()

}

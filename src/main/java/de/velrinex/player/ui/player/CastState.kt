/*
 * Models casting state: a connected device by name, available, or none.
 */
package de.velrinex.player.ui.player

sealed class CastState {
    data class Connected(val deviceName: String) : CastState()
    data object Available : CastState()
    data object NotAvailable : CastState()
}

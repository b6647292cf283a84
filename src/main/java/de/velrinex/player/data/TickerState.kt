/*
 * Ticker modes: Ticking lets update triggers fire, Idle holds them back.
 */
package de.velrinex.player.data

internal sealed class TickerState {
    object Idle : TickerState()
    object Ticking : TickerState()
}

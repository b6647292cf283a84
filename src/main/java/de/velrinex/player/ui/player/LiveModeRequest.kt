package de.velrinex.player.ui.player

/**
 * Confirmation request for restarting or time-shifting a live channel; both kinds carry the same
 * selection type.
 */
sealed class LiveModeRequest {
    data class Restart(val selection: StreamSelection.Live) : LiveModeRequest()
    data class Timeshift(val selection: StreamSelection.Live) : LiveModeRequest()
}

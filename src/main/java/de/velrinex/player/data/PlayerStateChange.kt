package de.velrinex.player.data

import de.velrinex.player.data.models.PlayerState

/**
 * Setzt den Playerzustand, wenn der Player meldet, dass sich die Wiedergabe
 * gestartet oder angehalten hat.
 */
internal suspend fun PlayerManagerImpl.setPlayingState(value: Boolean) {
    // True always maps to playing and false to paused. No other state is set here.
    if (value) _state.value = PlayerState.playing else _state.value = PlayerState.paused
}

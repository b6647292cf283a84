package de.velrinex.player.data

import de.velrinex.player.data.models.PlayerMediaOptions
import de.velrinex.player.data.models.PlayerState

/**
 * Handles playback cessation by resetting the player manager to the idle state.
 *
 * It performs a partial reset:
 * - Emits [PlayerState.idle].
 * - Resets [PlayerMediaOptions] to [PlayerMediaOptions.Empty] to clear any track
 *   selection data from the previous session.
 *
 * @property impl The parent [PlayerManagerImpl] instance to manipulate.
 */
class PlaybackIdleListener(private val impl: PlayerManagerImpl) {
  /**
   * Transitions the manager state to PlayerState.idle and clears previously selected media
   * options by setting them to PlayerMediaOptions.Empty.
   */
  fun run() {
    impl._state.value = PlayerState.idle
    // Cleared after the state is set, so an observer reacting to idle may briefly read the
    // previous session's options.
    impl._mediaOptions.value = PlayerMediaOptions.Empty
  }
}

package de.velrinex.player.data

import de.velrinex.player.data.models.PlayerState

/**
 * Handles playback completion by transitioning the player manager to the
 * [PlayerState.done] state.
 *
 * It updates only the exposed `state` flow; no other cleanup is performed here.
 *
 * @property impl The parent [PlayerManagerImpl] instance to manipulate.
 */
class PlaybackDoneListener(private val impl: PlayerManagerImpl) {
  /**
   * Transitions the player manager to the [PlayerState.done] state and does not perform
   * additional cleanup.
   */
  fun run() {
    // Only the state flow changes here; media options keep their last value, unlike the idle
    // reset.
    impl._state.value = PlayerState.done
  }
}

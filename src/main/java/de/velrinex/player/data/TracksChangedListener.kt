package de.velrinex.player.data

import androidx.media3.common.Tracks
import de.velrinex.player.data.models.PlayerMediaOptions

/**
 * Listener that responds when the player exposes a new set of tracks by updating media options.
 *
 * @property impl The parent [PlayerManagerImpl] instance to manipulate.
 * @property tracks The tracks supplied by the listener event.
 */
class TracksChangedListener(private val impl: PlayerManagerImpl, private val tracks: Tracks) {
  /**
   * Converts the supplied player Tracks into PlayerMediaOptions and assigns the result to the
   * manager's mediaOptions.
   */
  fun run() {
    // The whole options object is rebuilt from each event, so nothing from earlier track sets is
    // merged in.
    impl._mediaOptions.value = PlayerMediaOptions.fromTracks(tracks)
  }
}

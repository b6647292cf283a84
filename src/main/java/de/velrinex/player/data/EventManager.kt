/*
 * Declares an event hub contract made up of six notify functions, each mirrored by a Flow property
 * with the matching payload. The events cover dismissal, player errors, picture-in-picture state,
 * tracking, favourite list updates and programme info.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.PlayerError
import de.velrinex.player.data.models.TrackingEvent

import kotlinx.coroutines.flow.Flow

interface EventManager {
  val onDismiss: Flow<Unit>
  val onError: Flow<PlayerError>
  val onPiP: Flow<Boolean>
  val onTrackingEvent: Flow<TrackingEvent>
  val onFavoriteListUpdate: Flow<String>
  val onProgrammeInfo: Flow<String>

  fun notifyOnDismiss()
  fun notifyError(error: PlayerError)
  fun notifyOnPiP(active: Boolean)
  fun notifyTrackingEvent(event: TrackingEvent)
  fun notifyFavoriteListUpdate(listId: String)
  fun notifyProgrammeInfo(programmeId: String)
}

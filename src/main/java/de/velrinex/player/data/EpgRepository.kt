/*
 * Contract for observing a channel's programme guide as a Flow of programme lists.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.ZattooChannel

import kotlinx.coroutines.flow.Flow

interface EpgRepository {
  fun epgForChannel(channel: ZattooChannel): Flow<List<Programme>>
}

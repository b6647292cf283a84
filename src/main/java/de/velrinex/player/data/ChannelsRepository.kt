/*
 * Defines the channel data contract. Flows expose the channel lists, channels, catch-up test items
 * and the currently selected list, which may be null. Suspending calls resolve a live or
 * per-programme stream for a channel and change the favourite list.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.ChannelList
import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.data.models.ZattooStream

import kotlinx.coroutines.flow.Flow

interface ChannelsRepository {
  val channelLists: Flow<List<ChannelList>>
  val catchupTestChannels: Flow<List<MediaInfoItem>>
  val channels: Flow<List<ZattooChannel>>
  val selectedChannelList: Flow<ChannelList?>
  suspend fun getLivestream(channel: ZattooChannel): ZattooStream
  suspend fun getOttStream(channel: ZattooChannel, programme: Programme): ZattooStream
  suspend fun selectFavoriteChannelList(channelList: ChannelList)
}

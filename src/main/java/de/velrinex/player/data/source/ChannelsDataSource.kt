/*
 * Declares a source that gives the channel configuration and a guide per channel for a day offset,
 * both as flows.
 */
package de.velrinex.player.data.source

import de.velrinex.player.data.models.ChannelGuide
import de.velrinex.player.data.models.ChannelsConfig
import kotlinx.coroutines.flow.Flow

interface ChannelsDataSource {
    val channelsConfig: Flow<ChannelsConfig>

    fun channelGuide(channelId: String, dayOffset: Int = 0): Flow<ChannelGuide>
}

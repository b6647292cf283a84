/*
 * A suspending contract for the backend reads and writes the data layer needs: configuration,
 * channels and their guides, favourite lists, and stream resolution. Every call must be made from
 * a coroutine, and the interface itself fixes no thread.
 */
package de.velrinex.player.api

import de.velrinex.player.data.models.ApiConfig
import de.velrinex.player.data.models.ChannelGuide
import de.velrinex.player.data.models.ChannelsConfig
import de.velrinex.player.data.models.FavoriteChannelLists
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.data.models.ZattooStream

/**
 * The backend calls the data layer makes; ApiHelperImpl builds each URL from ApiManager's endpoints.
 */
interface ApiHelper {
    suspend fun getConfig(): ApiConfig
    suspend fun getChannels(): ChannelsConfig
    /**
     * One call covers one channel on one date, so a guide spanning several days needs one call per
     * day.
     */
    suspend fun getChannelGuide(channelId: String, dateString: String): ChannelGuide
    suspend fun getFavoriteLists(): FavoriteChannelLists
    suspend fun selectFavoriteList(listId: String)
    /**
     * Live streams are looked up by channel and replays by programme, and both lookups return the
     * same stream model.
     */
    suspend fun getLivestream(channel: ZattooChannel): ZattooStream
    suspend fun getOttStream(programme: Programme): ZattooStream
}

/*
 * Implements ApiHelper by building request URLs from the endpoints ApiManager currently reports
 * and passing them to ApiService (config, channels, guide) or UserApiService (favourite lists,
 * streams). endpoints() is read afresh on every call, and the class holds no state of its own
 * between calls. The two stream methods combine session IDs, device settings and the channel's or
 * programme's access data into StreamParams. Failed stream responses are turned into exceptions,
 * preferring an error decoded from the response body.
 */
package de.velrinex.player.api

import de.velrinex.player.data.PlayerConfig
import de.velrinex.player.data.SessionManager
import de.velrinex.player.data.models.ApiConfig
import de.velrinex.player.data.models.ApiErrorData
import de.velrinex.player.data.models.ChannelGuide
import de.velrinex.player.data.models.ChannelsConfig
import de.velrinex.player.data.models.FavoriteChannelLists
import de.velrinex.player.data.models.FavoriteListParams
import de.velrinex.player.data.models.GracenoteGenericException
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.StreamOptionsParams
import de.velrinex.player.data.models.StreamParams
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.data.models.ZattooStream
import javax.inject.Inject
import kotlinx.serialization.json.Json

class ApiHelperImpl @Inject constructor(
    private val apiManager: ApiManager,
    private val sessionManager: SessionManager,
    private val api: ApiService,
    private val userApi: UserApiService,
    private val playerConfig: PlayerConfig,
    private val jsonFormat: Json,
) : ApiHelper {
    override suspend fun getConfig(): ApiConfig {
        val url = apiManager.endpoints().config
        // With Retrofit, body() is null for unsuccessful responses, so !! throws
        // NullPointerException rather than returning a value; the same holds for the other plain
        // getters.
        return api.getConfig(url).body()!!
    }

    override suspend fun getChannels(): ChannelsConfig {
        val url = apiManager.endpoints().tve.source + "/channels"
        return api.getChannels(url).body()!!
    }

    override suspend fun getChannelGuide(channelId: String, dateString: String): ChannelGuide {
        // ISO-8601 duration of the guide slice
        val sliceDuration = "PT14H30M"
        // Produces epg + "/slice/" + date + "/PT14H30M/" + channelId, for example
        // ".../slice/D/PT14H30M/c1" for date "D" and channel "c1", which asks for a slice 14 hours
        // 30 minutes long.
        val url = apiManager.endpoints().tve.epg + "/slice/" + dateString + "/" + sliceDuration + "/" + channelId
        return api.getChannelGuide(url).body()!!
    }

    override suspend fun getFavoriteLists(): FavoriteChannelLists {
        val url = apiManager.endpoints().tve.user + "/favourite-lists"
        return userApi.getFavoriteLists(url).body()!!
    }

    /**
     * Sends the device UUID with the list ID; the response is not read, so a rejected request does
     * not surface here.
     */
    override suspend fun selectFavoriteList(listId: String) {
        val url = apiManager.endpoints().tve.user + "/favourite-lists/active"
        val params = FavoriteListParams(playerConfig.deviceUuid, listId)
        userApi.patchUserFavouriteLists(url, params)
    }

    override suspend fun getLivestream(channel: ZattooChannel): ZattooStream {
        val url = apiManager.endpoints().tve.streaming + "/zattoo/live/v2"
        // A missing product or user ID becomes an empty string, so the request is still sent
        // rather than failing locally.
        val productId = sessionManager.productId ?: ""
        val userId = sessionManager.userId ?: ""
        // Live requests pass the channel's timeshift value as an extra option, unlike replay
        // requests.
        val options = StreamOptionsParams(
            playerConfig.deviceUuid,
            "dash_widevine",
            playerConfig.minRate,
            playerConfig.maxRate,
            channel.liveAccess.timeshift
        )
        val params = StreamParams(userId, productId, "mobile", options, channel.liveAccess)
        val response = userApi.getLivestream(url, params)
        if (response.isSuccessful) {
            return response.body()!!
        } else {
            // The error body is read as text and decoded as ApiErrorData; any decode failure
            // yields null, which selects the fallback exception below.
            val genericError = response.errorBody()?.string()?.let {
                try {
                    jsonFormat.decodeFromString(ApiErrorData.serializer(), it)
                } catch (e: Exception) {
                    // ignore
                    null
                }
            }
            // A decoded server error takes priority over the fixed "live failed" message.
            if (genericError != null) {
                throw genericError.toException()
            } else {
                throw GracenoteGenericException("live failed")
            }
        }
    }

    override suspend fun getOttStream(programme: Programme): ZattooStream {
        val url = apiManager.endpoints().tve.streaming + "/zattoo/replay/v2"
        val productId = sessionManager.productId ?: ""
        val userId = sessionManager.userId ?: ""
        // Replay options omit the timeshift argument that live requests pass.
        val options = StreamOptionsParams(
            playerConfig.deviceUuid,
            "dash_widevine",
            playerConfig.minRate,
            playerConfig.maxRate
        )
        // replayAccess!! throws before any network call when the programme has no replay access.
        val params = StreamParams(userId, productId, "mobile", options, programme.replayAccess!!)
        val response = userApi.getOttStream(url, params)
        if (response.isSuccessful) {
            return response.body()!!
        } else {
            // Same error handling as the live path, with "ott failed" as the fallback message.
            val genericError = response.errorBody()?.string()?.let {
                try {
                    jsonFormat.decodeFromString(ApiErrorData.serializer(), it)
                } catch (e: Exception) {
                    // ignore
                    null
                }
            }
            if (genericError != null) {
                throw genericError.toException()
            } else {
                throw GracenoteGenericException("ott failed")
            }
        }

    }
}

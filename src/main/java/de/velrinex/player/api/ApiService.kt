/*
 * Declares the Retrofit calls for endpoints, configuration, login, token refresh and channel data.
 * Every method takes its complete address through @Url instead of a fixed path, so callers pass
 * the URL each time. Results come wrapped in Response, so HTTP errors are not thrown and callers
 * check status and body.
 */
package de.velrinex.player.api

import de.velrinex.player.data.models.AccessTokenResponse
import de.velrinex.player.data.models.ApiConfig
import de.velrinex.player.data.models.ApiEndpoints
import de.velrinex.player.data.models.ChannelGuide
import de.velrinex.player.data.models.ChannelsConfig
import de.velrinex.player.data.models.LoginCredentials
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
    @GET
    suspend fun getEndpoints(@Url url: String): Response<ApiEndpoints>

    @GET
    suspend fun getConfig(@Url url: String): Response<ApiConfig>

    /**
     * The credentials object is serialized as the POST body.
     */
    @POST
    suspend fun login(
        @Url url: String,
        @Body credentials: LoginCredentials,
    ): Response<AccessTokenResponse>

    @GET
    suspend fun refreshToken(@Url url: String): Response<AccessTokenResponse>

    @GET
    suspend fun getChannelGuide(@Url url: String): Response<ChannelGuide>

    @GET
    suspend fun getChannels(@Url url: String): Response<ChannelsConfig>
}

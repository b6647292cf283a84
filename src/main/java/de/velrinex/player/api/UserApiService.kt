/*
 * Declares Retrofit calls for user data: reading and updating favourite channel lists and
 * requesting live or OTT streams. Each address comes through @Url, and results are wrapped in
 * Response for callers to check.
 */
package de.velrinex.player.api

import de.velrinex.player.data.models.FavoriteChannelLists
import de.velrinex.player.data.models.FavoriteListParams
import de.velrinex.player.data.models.StreamParams
import de.velrinex.player.data.models.ZattooStream
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Url

interface UserApiService {
    /**
     * Response<Unit> means only the status is used; no body value is produced.
     */
    @PATCH
    suspend fun patchUserFavouriteLists(
        @Url url: String,
        @Body params: FavoriteListParams,
    ): Response<Unit>

    @GET
    suspend fun getFavoriteLists(@Url url: String): Response<FavoriteChannelLists>

    /**
     * The body type is nullable, so success may carry no stream.
     */
    @POST
    suspend fun getLivestream(
        @Url url: String,
        @Body streamParams: StreamParams,
    ): Response<ZattooStream?>

    @POST
    suspend fun getOttStream(
        @Url url: String,
        @Body streamParams: StreamParams,
    ): Response<ZattooStream>
}

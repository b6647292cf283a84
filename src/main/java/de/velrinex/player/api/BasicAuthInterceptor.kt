/*
 * An OkHttp interceptor that copies the current client headers onto a rebuilt request before
 * passing it down the chain.
 */
package de.velrinex.player.api

import android.content.Context
import de.velrinex.player.data.PlayerConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the player's client headers (PlayerConfig.clientHeaders, the same ones the cast receiver
 * gets) to every request. They are read per request, so values set later by the host app apply.
 */
class BasicAuthInterceptor(
    context: Context,
    private val playerConfig: PlayerConfig,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // header() replaces any earlier value of the same name, so these headers win over ones
        // already on the request. An empty map leaves the request unchanged.
        playerConfig.clientHeaders.forEach { (name, value) ->
            requestBuilder.header(name, value)
        }
        return chain.proceed(requestBuilder.build())
    }
}

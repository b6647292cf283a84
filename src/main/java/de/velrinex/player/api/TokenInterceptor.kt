/*
 * Adds an Authorization bearer header carrying the session's current token to every request in the
 * OkHttp chain, replacing any existing one.
 */
package de.velrinex.player.api

import de.velrinex.player.data.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(
    private val session: SessionManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        val token = session.token ?: ""
        val request = requestBuilder
            .header("Authorization", "Bearer $token")
            .build()

        return chain.proceed(request)
    }
}

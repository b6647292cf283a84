/*
 * Answers authentication challenges from OkHttp by refreshing the session and retrying the request
 * with the new bearer token.
 */
package de.velrinex.player.api

import de.velrinex.player.data.EventManager
import de.velrinex.player.data.SessionManager
import de.velrinex.player.data.models.ApiError
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val session: SessionManager,
    private val eventManager: EventManager,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // After more than five responses in the retry chain, reports the failure and returns null,
        // which tells OkHttp to stop retrying.
        if (responseCount(response) > 5) {
            eventManager.notifyError(ApiError.SESSION_TOKEN_REFRESH_RETRY_FAILED)
            return null
        }

        // runBlocking bridges the suspending refresh into OkHttp's synchronous callback; with no
        // token afterwards, null ends retries.
        return runBlocking {
            session.refresh()
            session.token?.let {
                response.request.newBuilder()
                    .header("Authorization", "Bearer $it")
                    .build()
            }
        }
    }

    /**
     * Example: a first response followed by two retried ones gives 3.
     */
    private fun responseCount(response: Response?): Int {
        var actualResponse = response
        var result = 1
        while (actualResponse?.priorResponse != null) {
            result++
            actualResponse = actualResponse.priorResponse
        }
        return result
    }
}

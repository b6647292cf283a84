/*
 * Lazily loads the backend endpoint configuration once through ApiService and keeps it in memory,
 * also letting callers set it directly.
 */
package de.velrinex.player.api

import de.velrinex.player.data.EventManager
import de.velrinex.player.data.models.ApiEndpoints
import de.velrinex.player.data.models.ApiError
import javax.inject.Inject

// App API Manager
class ApiManager @Inject constructor(
    private val api: ApiService,
    private val eventManager: EventManager,
) {
    private var _endpoints: ApiEndpoints? = null
    /**
     * Returns the cached value if present; otherwise fetches and caches it, and on an empty body
     * reports INIT_CONFIG_MISSING, then throws, so callers must handle the exception.
     */
    suspend fun endpoints(): ApiEndpoints = _endpoints ?: run {
        val response = api.getEndpoints("https://init.player-backend.example/mobile/1")
        response.body()?.let {
            _endpoints = it
            return it
        } ?: run {
            eventManager.notifyError(ApiError.INIT_CONFIG_MISSING)
            throw Exception("Config loading failed")
        }
    }

    fun setEndpoints(endpoints: ApiEndpoints) {
        _endpoints = endpoints
    }
}

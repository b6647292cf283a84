/*
 * Keeps the login session in encrypted preferences and publishes the current user as a replaying
 * flow. Login and refresh call the auth endpoints, then either store or wipe the username and
 * access token, and each change is followed by an emit on the external scope. The user id and
 * product are decoded from the stored token on every read, so they follow whatever token was saved
 * last.
 */
package de.velrinex.player.data

import android.content.SharedPreferences
import android.util.Log
import com.auth0.android.jwt.JWT
import com.google.gson.JsonObject
import de.velrinex.player.api.ApiManager
import de.velrinex.player.api.ApiService
import de.velrinex.player.data.models.ApiError
import de.velrinex.player.data.models.LoginCredentials
import de.velrinex.player.data.models.User
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionManagerImpl @Inject constructor(
    private val apiManager: ApiManager,
    private val api: ApiService,
    private val eventManager: EventManager,
    @Named("encrypted") private val storage: SharedPreferences,
    @Named("io") private val ioDispatcher: CoroutineDispatcher,
    private val externalScope: CoroutineScope,
) : SessionManager {
    companion object {
        private const val TAG = "SessionManager"
    }

    /**
     * List order sets priority, so a products claim holding both keys yields hdpiptv.
     */
    private val supportedProducts = listOf("hdpiptv", "hdptogo")

    /**
     * Replay of one hands each new collector the latest user; emits go through externalScope
     * because emit suspends.
     */
    private val _user = MutableSharedFlow<User>(1)
    override val user = _user.asSharedFlow()

    init {
        // The user counts as authenticated only when a stored username and a decodable user id
        // both exist, otherwise AnonymousUser.
        val user = getUsername()?.let {
            userId?.let { uid ->
                User.Authenticated(uid, it)
            }
        } ?: User.AnonymousUser

        externalScope.launch {
            _user.emit(user)
        }
    }

    override val token: String? get() {
        return storage.getString("accessToken", null)
    }

    /**
     * No token gives null silently, while a token that fails to decode reports
     * SESSION_TOKEN_MISSING before returning null.
     */
    override val userId: String? get() {
        return try {
            token?.let {
                JWT(it).getClaim("jwtUserId").asString()
            }
        } catch (e: Exception) {
            eventManager.notifyError(ApiError.SESSION_TOKEN_MISSING)
            null
        }
    }

    /**
     * A missing or undecodable token, an absent products claim or no supported key all end as
     * null, with no error reported.
     */
    override val productId: String? get() {
        return try {
            val products =
                JWT(token ?: "")
                    .getClaim("products")
                    .asObject(JsonObject::class.java)

            products?.let { jo ->
                supportedProducts.forEach {
                    if (jo.has(it)) return@let it
                }
                null
            } ?: run {
                throw Exception("No product found")
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getUsername(): String? {
        return storage.getString("storage.user", null)
    }

    private fun clearToken() {
        with(storage.edit()) {
            remove("storage.user")
            remove("accessToken")
        }.commit()

        externalScope.launch {
            _user.emit(User.AnonymousUser)
        }
    }

    /**
     * Exceptions thrown by the login call itself are not caught here and reach the caller.
     */
    override suspend fun authenticate(username: String, password: String) {
        withContext(ioDispatcher) {
            val response =
                api.login(
                    apiManager.endpoints().auth.basePath + "/login",
                    LoginCredentials(username, password)
                )

            response.body()?.let {
                setToken(username, it.accessToken)
            }

            response.errorBody()?.let {
                clearToken()
            }
        }
    }

    override suspend fun refresh() {
        try {
            Log.d(TAG, "refreshing")
            val response =
                api.refreshToken(apiManager.endpoints().auth.basePath + "/refresh")

            response.body()?.let {
                // The refreshed token keeps the stored username, so the emitted name stays the
                // same.
                setToken(getUsername() ?: "", it.accessToken)
                Log.d(TAG, "refreshing success")
            }

            response.errorBody()?.let {
                clearToken()
                eventManager.notifyError(ApiError.SESSION_TOKEN_REFRESH_FAILED)
                Log.d(TAG, "refreshing failed")
            }
        } catch (e: CancellationException) {
            // A cancelled caller is no failed refresh: the session stays as it is.
            throw e
        } catch(e: Exception) {
            // Any other failure, such as a network error, is handled like a rejected refresh.
            clearToken()
            eventManager.notifyError(ApiError.SESSION_TOKEN_REFRESH_FAILED)
            Log.d(TAG, "refreshing failed $e")
        }
    }

    /**
     * Emits only when the stored token yields a user id, otherwise the flow keeps its last value.
     */
    override fun reloadFromStorage() {
        userId?.let {
            externalScope.launch {
                _user.emit(User.Authenticated(it, getUsername() ?: ""))
            }
        }
    }

    /**
     * commit writes synchronously, so the userId read below decodes the token just stored, and
     * nothing is emitted if that token has no usable id.
     */
    private fun setToken(username: String, token: String) {
        with(storage.edit()) {
            putString("storage.user", username)
            putString("accessToken", token)
        }.commit()

        userId?.let {
            externalScope.launch {
                _user.emit(User.Authenticated(it, username))
            }
        }
    }
}

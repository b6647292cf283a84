/*
 * Exposes the current user's favourite channel lists as one shared flow driven by the session's
 * user stream. Each new user value cancels the previous inner flow: authenticated users get lists
 * fetched from the API on every ticker event, while anyone else gets a single null. Any failure
 * other than cancellation reports an error event, waits, then restarts the whole chain from the
 * session user. The work runs on the io dispatcher and is shared in the external scope while
 * subscribed, replaying the latest value.
 */
package de.velrinex.player.data.source

import de.velrinex.player.api.ApiHelper
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.SessionManager
import de.velrinex.player.data.TickHandler
import de.velrinex.player.data.models.DataLayerError
import de.velrinex.player.data.models.FavoriteChannelLists
import de.velrinex.player.data.models.User
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

class UserDataSourceImpl @Inject constructor(
    private val api: ApiHelper,
    private val session: SessionManager,
    @Named("io") private val ioDispatcher: CoroutineDispatcher,
    private val externalScope: CoroutineScope,
    private val eventManager: EventManager,
    private val tickHandler: TickHandler,
) : UserDataSource {
    /**
     * Pause before resubscribing after a failure: 30,000 ms is 30 seconds.
     */
    private val retryDelayMs: Long = 30_000L
    /**
     * Passed to the ticker in seconds: 30 × 60 = 1800 s.
     */
    private val refreshIntervalSecs: Long = 30L * 60L // 30 min interval

    companion object {
        const val TAG = "UserDataSource"
    }

    @ExperimentalCoroutinesApi
    override val favoriteChannelLists: Flow<FavoriteChannelLists?>
        get() {
            return session.user
                .transformLatest { user ->
                    // Authenticated users get the lists refreshed on every tick, others get null
                    val source: Flow<FavoriteChannelLists?> =
                        if (user is User.Authenticated) {
                            // A fresh ticker is made for each authenticated user value, so a user
                            // change restarts the refresh schedule.
                            val ticker = tickHandler.createUpdateTicker(refreshIntervalSecs)
                            flow {
                                ticker.collect {
                                    // An exception thrown here ends the stream and is handled by
                                    // retryWhen below.
                                    val favChannels = api.getFavoriteLists()
                                    emit(favChannels)
                                }
                            }
                        } else {
                            // Emits once and completes, so the replay cache holds null for
                            // unauthenticated users.
                            flow { emit(null) }
                        }
                    emitAll(source)
                }
                .retryWhen { cause, _ ->
                    when (cause) {
                        is CancellationException -> false
                        else -> {
                            // Returning true makes retryWhen resubscribe upstream after the delay,
                            // with no limit on the number of attempts.
                            eventManager.notifyError(DataLayerError.REQUEST_FAVORITE_LIST_FAILED)
                            delay(retryDelayMs)
                            true
                        }
                    }
                }
                .flowOn(ioDispatcher)
                .shareIn(externalScope, SharingStarted.WhileSubscribed(), 1)
        }
}

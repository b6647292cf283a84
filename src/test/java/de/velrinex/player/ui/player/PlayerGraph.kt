package de.velrinex.player.ui.player

import de.velrinex.player.api.ApiHelperImpl
import de.velrinex.player.data.AssetsRepositoryImpl
import de.velrinex.player.data.ChannelsRepositoryImpl
import de.velrinex.player.data.EpgRepositoryImpl
import de.velrinex.player.data.EventManagerImpl
import de.velrinex.player.data.PlayerConfigImpl
import de.velrinex.player.data.PlayerManagerImpl
import de.velrinex.player.data.SessionManagerImpl
import de.velrinex.player.data.TickHandlerImpl
import de.velrinex.player.data.source.ChannelsDataSourceImpl
import de.velrinex.player.data.source.ConfigDataSourceImpl
import de.velrinex.player.data.source.UserDataSourceImpl
import de.velrinex.player.di.PlayerServicesModule as M
import de.velrinex.stubs.backend.BackendStub
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The objects DaggerPlayerLibComponent builds for PlayerComponentImpl's PlayerViewModel, made in the same way and
 * order, against the backend stand-in, logged in as [user]. Only the "encrypted" preferences are the plain ones:
 * the Android keystore behind EncryptedSharedPreferences is not there under Robolectric.
 */
class PlayerGraph(user: String = "anna") : AutoCloseable {
    val backend = BackendStub().start()
    val context = RuntimeEnvironment.getApplication()
    val scope = M.provideApplicationScope()
    val config = PlayerConfigImpl(context, scope).apply { deviceUuid = "device-1" }
    val prefs = M.provideSharedPreferences(context)
    val tickHandler = TickHandlerImpl(scope)
    val events = EventManagerImpl(scope)
    val cookies = M.provideCookieJar(context)
    val json = M.provideJson()
    val api = M.provideApiService(M.provideRetrofit(M.provideOkHttpClient(cookies, context, config), json))
    val apiManager = M.provideApiManager(api, events).apply { setEndpoints(json.decodeFromString(backend.endpointsJson())) }
    val io = M.provideIoDispatcher()
    val session = SessionManagerImpl(apiManager, api, events, prefs, io, scope)
    val playerManager = PlayerManagerImpl(context, scope, prefs, M.provideUiDispatcher(), tickHandler, events, config,
        apiManager, session, json)
    val userApi = M.provideUserService(M.provideAuthRetrofit(M.provideAuthOkHttpClient(cookies, session, events, context, config)))
    val apiHelper = M.provideApiHelper(ApiHelperImpl(apiManager, session, api, userApi, config, json))
    val channelsSource = ChannelsDataSourceImpl(apiHelper, io, scope, events, tickHandler)
    val userSource = UserDataSourceImpl(apiHelper, session, io, scope, events, tickHandler)
    val default = M.provideDefaultDispatcher()
    val channels = ChannelsRepositoryImpl(apiHelper, config, channelsSource, userSource, scope, default, io, events)
    val epg = EpgRepositoryImpl(channelsSource, default)
    val assets = AssetsRepositoryImpl(apiManager, ConfigDataSourceImpl(apiHelper, io, scope, events, tickHandler), io, scope)

    init { runBlocking { session.authenticate(user, "$user-pass") } }

    fun viewModel() = PlayerViewModel_Factory.newInstance(channels, epg, assets, playerManager, config, events, tickHandler, default)

    /** The stream URL the local player was handed last. */
    val playing get() = playerManager.player.currentMediaItem?.localConfiguration?.uri?.toString()

    /** Runs the main looper (its clock 50 ms a step) until [get] gives a non-null value. */
    fun <T> await(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper(50, MILLISECONDS)
            get()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    override fun close() {
        playerManager.player.release()
        scope.cancel()
        backend.close()
    }
}

/*
 * Wires the library's pieces by hand for Robolectric tests: every property is a lazy that builds
 * one piece on first read and pulls in the pieces it needs, so a test builds only what it touches
 * and each piece exists once per graph. close releases the player only if it was built, then
 * cancels the shared scope; awaitMain lets tests pump the main looper until an asynchronous result
 * appears.
 */
package de.velrinex.player

import android.content.Context
import de.velrinex.player.api.ApiHelperImpl
import de.velrinex.player.data.AssetsRepositoryImpl
import de.velrinex.player.data.ChannelsRepositoryImpl
import de.velrinex.player.data.EpgRepositoryImpl
import de.velrinex.player.data.EventManagerImpl
import de.velrinex.player.data.PlayerConfigImpl
import de.velrinex.player.data.PlayerManagerImpl
import de.velrinex.player.data.SessionManagerImpl
import de.velrinex.player.data.ThemeManagerImpl
import de.velrinex.player.data.TickHandlerImpl
import de.velrinex.player.data.source.ChannelsDataSourceImpl
import de.velrinex.player.data.source.ConfigDataSourceImpl
import de.velrinex.player.data.source.UserDataSourceImpl
import de.velrinex.player.di.PlayerServicesModule as M
import java.io.Closeable
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlinx.coroutines.cancel
import org.robolectric.shadows.ShadowLooper

/**
 * The library's graph for tests, wired as di/DaggerPlayerLibComponent.java wires it (same module methods and
 * constructors, one instance of each piece, built on first use). [endpointsJson] (BackendStub.endpointsJson())
 * is set on ApiManager, so no endpoints are fetched from the address in the code.
 */
class TestGraph(val context: Context, endpointsJson: String) : Closeable {
    val scope by lazy { M.provideApplicationScope() }
    val json by lazy { M.provideJson() }
    val io by lazy { M.provideIoDispatcher() }
    val config by lazy { PlayerConfigImpl(context, scope) }
    val prefs by lazy { M.provideSharedPreferences(context) }
    val ticks by lazy { TickHandlerImpl(scope) }
    val events by lazy { EventManagerImpl(scope) }
    val cookieJar by lazy { M.provideCookieJar(context) }
    /**
     * This Retrofit and the auth one below sit on OkHttp clients given the same cookieJar
     * instance.
     */
    val api by lazy { M.provideApiService(M.provideRetrofit(M.provideOkHttpClient(cookieJar, context, config), json)) }
    /**
     * Endpoints are set inside the initializer, so anything reading apiManager finds them already
     * set.
     */
    val apiManager by lazy { M.provideApiManager(api, events).apply { setEndpoints(json.decodeFromString(endpointsJson)) } }
    // The real graph gives the session EncryptedSharedPreferences (provideSecuredPreferences), which need the
    // Android keystore, absent under Robolectric: it gets the plain "default" preferences, as in PlayerManagerImplTest.
    val session by lazy { SessionManagerImpl(apiManager, api, events, prefs, io, scope) }
    /**
     * Held as a Lazy rather than a delegate so close can check isInitialized and avoid building a
     * player only to release it.
     */
    private val player = lazy {
        PlayerManagerImpl(context, scope, prefs, M.provideUiDispatcher(), ticks, events, config, apiManager, session, json)
    }
    val playerManager by player
    val userApi by lazy { M.provideUserService(M.provideAuthRetrofit(M.provideAuthOkHttpClient(cookieJar, session, events, context, config))) }
    val apiHelper by lazy { M.provideApiHelper(ApiHelperImpl(apiManager, session, api, userApi, config, json)) }
    val channelsSource by lazy { ChannelsDataSourceImpl(apiHelper, io, scope, events, ticks) }
    val userSource by lazy { UserDataSourceImpl(apiHelper, session, io, scope, events, ticks) }
    val configSource by lazy { ConfigDataSourceImpl(apiHelper, io, scope, events, ticks) }
    val channelsRepo by lazy {
        ChannelsRepositoryImpl(apiHelper, config, channelsSource, userSource, scope, M.provideDefaultDispatcher(), io, events)
    }
    val epgRepo by lazy { EpgRepositoryImpl(channelsSource, M.provideDefaultDispatcher()) }
    val assetsRepo by lazy { AssetsRepositoryImpl(apiManager, configSource, io, scope) }
    val themeManager by lazy { ThemeManagerImpl(context, scope) }

    override fun close() {
        if (player.isInitialized()) player.value.player.release()
        // Cancelling the shared scope stops coroutines launched in it by every piece built with
        // scope; reading scope here creates it if no piece had yet.
        scope.cancel()
    }
}

/** Idles the main looper (its clock moving with real time) until [probe] gives a value; fails after [ms] real ms. */
fun <T : Any> awaitMain(ms: Long = 20_000, probe: () -> T?): T {
    // Example: with ms = 20000, each pass advances the main looper by 10 ms and sleeps 10 ms, so
    // the wait ends after roughly 20 s with an IllegalStateException reading nothing within 20000
    // ms.
    val end = System.currentTimeMillis() + ms
    while (true) {
        // The probe runs before the deadline check, so a value already present returns at once and
        // one appearing on the last pass still wins; T : Any means null always means keep waiting.
        probe()?.let { return it }
        check(System.currentTimeMillis() < end) { "nothing within $ms ms" }
        ShadowLooper.idleMainLooper(10, MILLISECONDS)
        Thread.sleep(10)
    }
}

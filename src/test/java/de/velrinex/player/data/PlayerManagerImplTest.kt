package de.velrinex.player.data

import androidx.media3.common.PlaybackException
import de.velrinex.player.api.ApiManager
import de.velrinex.player.api.PlayerCookieJar
import de.velrinex.player.data.models.Access
import de.velrinex.player.data.models.MediaAsset
import de.velrinex.player.data.models.PlayerError
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.data.models.ZattooStream
import de.velrinex.player.di.PlayerServicesModule
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PlayerManagerImplTest {
    /** Built as PlayerManagerImpl_Factory is wired; CastContext can't start here, local playback goes on. */
    @Test fun playbackErrorReachesEventManagerWithItsMessageCode() {
        val context = RuntimeEnvironment.getApplication()
        val scope = PlayerServicesModule.provideApplicationScope()
        val json = PlayerServicesModule.provideJson()
        val config = PlayerConfigImpl(context, scope)
        val events = EventManagerImpl(scope)
        val api = PlayerServicesModule.provideApiService(PlayerServicesModule.provideRetrofit(
            PlayerServicesModule.provideOkHttpClient(PlayerCookieJar(), context, config), json))
        val apiManager = ApiManager(api, events)
        val prefs = PlayerServicesModule.provideSharedPreferences(context)
        val session = SessionManagerImpl(apiManager, api, events, prefs, Dispatchers.IO, scope)
        val manager = PlayerManagerImpl_Factory.newInstance(context, scope, prefs, PlayerServicesModule.provideUiDispatcher(),
            TickHandlerImpl(scope), events, config, apiManager, session, json)
        val error = AtomicReference<PlayerError>()
        scope.launch(start = CoroutineStart.UNDISPATCHED) { error.set(events.onError.first()) }

        val mpd = File.createTempFile("broken", ".mpd").apply { writeText("not a manifest") }
        val channel = ZattooChannel("ard", "ard", "ard", null, Access.ZattooLive(JsonObject(emptyMap())))
        manager.playMedia(MediaAsset(channel, null, ZattooStream(mpd.toURI().toString(), "http://127.0.0.1:9/license")))
        for (i in 0 until 200) {
            if (error.get() != null) break
            ShadowLooper.idleMainLooper(100, MILLISECONDS)
            Thread.sleep(10)
        }
        // CRITICAL (4), ExoPlayer domain (1), the PlaybackException code
        assertEquals(3_410_000 + PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED, error.get()?.messageCode())
        manager.player.release()
        scope.cancel()
    }
}

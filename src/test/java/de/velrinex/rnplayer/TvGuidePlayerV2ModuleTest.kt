/*
 * Calls TvGuidePlayerV2Module the way the React bridge would. It runs on an AppHarness with no
 * signed-in user and a ReactApplicationContext whose JS side records every emitted event into
 * jsSide. call() passes each @ReactMethod a Promise and returns what it settled with, so it can
 * only check methods that settle before returning. The tests cover pointing the library at a given
 * backend, theme, launch data, clearing saved track choices, and relaying each event kind to JS.
 * tearDown also cancels the application scope, which ends collectors the tests launched there.
 */
package de.velrinex.rnplayer

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import de.velrinex.player.AppHarness
import de.velrinex.player.PlayerActivity
import de.velrinex.player.awaitMain
import de.velrinex.player.data.PlayerManagerImpl.Companion.AUDIO_LOCALE_PREF_KEY
import de.velrinex.player.data.PlayerManagerImpl.Companion.SUBTITLES_LOCALE_PREF_KEY
import de.velrinex.player.data.models.ApiError
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.ThemeMode
import de.velrinex.player.data.models.TrackingAction
import de.velrinex.player.data.models.TrackingContentView
import de.velrinex.player.di.PlayerServicesModule
import de.velrinex.player.ui.player.PlayerViewModel
import de.velrinex.stubs.backend.BackendStub
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The module as TvGuidePlayerV2Package creates it on the application's own graph, its host played by the test. */
@RunWith(RobolectricTestRunner::class)
class TvGuidePlayerV2ModuleTest {
    private val harness = AppHarness(user = null)
    private val jsSide = CopyOnWriteArrayList<Pair<String, Any?>>()
    /**
     * Every event the module emits arrives here as a name and payload pair; assertRelayed searches
     * these pairs.
     */
    private val react = ReactApplicationContext(harness.app).apply { setJsSide { name, data -> jsSide += name to data } }
    /**
     * single() also checks that the package creates exactly one native module.
     */
    private val module = TvGuidePlayerV2Package().createNativeModules(react).single() as TvGuidePlayerV2Module

    @After fun tearDown() {
        harness.close()
        harness.component.applicationScope().cancel()
    }

    /** What the promise of a @ReactMethod settled with. */
    private fun call(method: (Promise) -> Unit): Result<Any?> {
        var result: Result<Any?>? = null
        method(object : Promise {
            override fun resolve(value: Any?) { result = Result.success(value) }
            override fun reject(throwable: Throwable) { result = Result.failure(throwable) }
        })
        // A method that settles later, or never, leaves result null, and this throws
        // NullPointerException.
        return result!!
    }

    @Test fun setApiConfigPointsEveryCallAtItsEndpointsAndItsListsReplaceTheRemoteOnes() {
        // A second server, separate from harness.backend, so request logs show which one each call
        // reached.
        BackendStub().start().use { given ->
            val lists = """{"active":{},"channelLists":{"mine":{"id":"mine","name":"Mine","channels":["welt_hd","sportplus"]}}}"""
            assertEquals(Result.success(null),
                call { module.setApiConfig(given.apiConfigJson().dropLast(1) + ""","favoriteLists":$lists}""", it) })
            runBlocking { harness.component.sessionManager().authenticate("anna", "anna-pass") }
            // The activity is only built and injected, never started, to reach the view model
            // factory of its player component.
            val player = PlayerActivity().also { harness.component.playerComponent().create().inject(it) }
            val repo = player.viewModelFactory.create(PlayerViewModel::class.java).channelsRepository
            // Waits up to 20 seconds for the first non-empty channel lists; it must be the single
            // "mine" list in place of the remote ones.
            val shown = runBlocking { withTimeout(20_000) { repo.channelLists.first { it.isNotEmpty() } } }
            assertEquals(listOf("mine" to listOf("welt_hd", "sportplus")), shown.map { l -> l.id to l.channels.map { it.id } })
            // takeRequest with a zero timeout returns null once no recorded request is left, which
            // ends the sequence.
            val paths = generateSequence { given.server.takeRequest(0, SECONDS) }.map { it.path }.toList()
            assertTrue("$paths", "/auth/login" in paths && "/tve/source/channels" in paths)
            // The harness's own backend must not have been called at all.
            assertEquals(0, harness.backend.server.requestCount)
            // Truncated JSON must reject the promise.
            assertTrue(call { module.setApiConfig("""{"endpoints":""", it) }.isFailure)
        }
    }

    @Test fun setThemeConfigSetsTheModeThePlayerAppliesAsItsNightMode() {
        // Theme value 2 is expected to become ThemeMode.DARK.
        assertEquals(Result.success(null), call { module.setThemeConfig(2, it) })
        assertEquals(ThemeMode.DARK, harness.component.themeManager().config)
        // Applied at creation: no recreation, whose onDestroy would tell JS the player was dismissed.
        val dismissed = harness.component.applicationScope().async(start = CoroutineStart.UNDISPATCHED) {
            harness.component.eventManager().onDismiss.first()
        }
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, player.delegate.localNightMode)
        // About three seconds of looper and real time for any recreation, and its onDestroy, to
        // happen.
        repeat(100) { ShadowLooper.idleMainLooper(30, MILLISECONDS); Thread.sleep(30) }
        assertFalse(dismissed.isCompleted)
    }

    @Test fun launchPlayerStoresDeviceRatesItemAndModeAndStartsThePlayer() {
        // The launch JSON; stream adds the fields of initialStream after channelId.
        fun data(stream: String) = """{"deviceId":"Living room","uuid":"tv-9","minrate":500,"maxrate":8000,
                "initialStream":{"channelId":"one_hd",$stream}}"""
        // With no current activity (the app in the background) nothing starts, and the promise still resolves.
        assertEquals(Result.success(null), call { module.launchPlayer(data(""""isCatchup":true"""), it) })
        // From here on launches have a current activity, so each one should start PlayerActivity
        // from host.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        react.setCurrentActivity(host)
        val config = harness.component.playerConfig()
        val programme = """"programme":{"detail":"p-7","startTime":"2025-03-01T20:00:00Z","duration":900,"name":"Tagesschau"}"""
        // isCatchup alone gives the channel in LIVE mode; with a programme, false gives RESTART
        // and true gives CATCHUP, and the item becomes "channel/programme id".
        for ((stream, expected) in listOf(
            """"isCatchup":true""" to ("one_hd" to StreamMode.LIVE),
            """"isCatchup":false,$programme""" to ("one_hd/p-7" to StreamMode.RESTART),
            """"isCatchup":true,$programme""" to ("one_hd/p-7" to StreamMode.CATCHUP))) {
            assertEquals(Result.success(null), call { module.launchPlayer(data(stream), it) })
            val item = when (val i = config.item) {
                is MediaInitialItem.Programme -> "${i.channelId}/${i.programme.id}"
                is MediaInitialItem.Channel -> i.channelId
                null -> null
            }
            assertEquals(listOf("Living room", "tv-9", 500, 8000, expected),
                listOf(config.deviceName, config.deviceUuid, config.minRate, config.maxRate, item to config.mode))
            // nextStartedActivity removes the intent it returns, so each iteration sees only its
            // own start.
            assertEquals(PlayerActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
        }
    }

    @Test fun clearUserSettingsRemovesTheSavedAudioAndSubtitleChoice() {
        val prefs = PlayerServicesModule.provideSharedPreferences(harness.app)
        // commit() writes synchronously, so both keys exist before the module clears them.
        prefs.edit().putString(AUDIO_LOCALE_PREF_KEY, "en").putString(SUBTITLES_LOCALE_PREF_KEY, "de").commit()
        assertEquals(Result.success(null), call { module.clearUserSettings(it) })
        // Clearing may finish after the promise resolves, so this waits up to 10 seconds for both
        // keys to go.
        awaitMain(10_000) { prefs.all.takeIf { AUDIO_LOCALE_PREF_KEY !in it && SUBTITLES_LOCALE_PREF_KEY !in it } }
    }

    /** Fires [fire] (again every 200 ms, as a collector may not listen yet) until the JS side got [name] with [payload]. */
    private fun assertRelayed(name: String, payload: Any?, fire: () -> Unit) {
        val end = System.currentTimeMillis() + 10_000
        // Membership uses equals on the whole pair, so the payload maps must match exactly, nested
        // maps included.
        while (name to payload !in jsSide) {
            // Fails the test with the recorded pairs once 10 seconds have passed.
            assertTrue("$name $payload not in $jsSide", System.currentTimeMillis() < end)
            fire()
            Thread.sleep(200)
        }
    }

    @Test fun eachEventReachesTheJsSideWithItsPayload() {
        val events = harness.component.eventManager()
        assertRelayed("onDismiss", null) { events.notifyOnDismiss() }
        assertRelayed("onPip", mapOf("pip" to true)) { events.notifyOnPiP(true) }
        assertRelayed("onFavoriteListUpdate", mapOf("listId" to "sport")) { events.notifyFavoriteListUpdate("sport") }
        assertRelayed("onShowProgrammeInfo", mapOf("showId" to "p-7")) { events.notifyProgrammeInfo("p-7") }
        val error = ApiError.SESSION_TOKEN_MISSING
        // An error travels as a tracking event of type "1-e-message" carrying the error's
        // messageCode.
        assertRelayed("onTrackingEvent", mapOf("type" to "1-e-message", "data" to mapOf("message" to error.messageCode()))) {
            events.notifyError(error)
        }
        // The seven constructor arguments map in order to the service_id through content_type keys
        // below.
        val view = TrackingContentView("one_hd", "ONE", "ard", "one", "p-7", "Tagesschau", "live")
        assertRelayed("onTrackingEvent", mapOf("type" to "1-e-contentview", "data" to mapOf("service_id" to "one_hd",
            "service_name" to "ONE", "service_parent" to "ard", "service_common" to "one", "content_id" to "p-7",
            "content_name" to "Tagesschau", "content_type" to "live"))) { events.notifyTrackingEvent(view) }
        // TrackingAction.Info becomes a "2-e-action" event of element type PlayerInfoButton, with
        // the channel as its state and the title as its text.
        assertRelayed("onTrackingEvent", mapOf("type" to "2-e-action", "data" to mapOf("element_type" to "PlayerInfoButton",
            "element_state" to "one_hd", "element_textcontent" to "Tagesschau"))) {
            events.notifyTrackingEvent(TrackingAction.Info("one_hd", "Tagesschau"))
        }
    }
}

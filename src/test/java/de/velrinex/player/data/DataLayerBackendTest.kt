/*
 * Drives the data layer through a TestGraph built on a BackendStub and checks login, token
 * refresh, channel and guide loading, favourite lists and stream requests end to end. Each test
 * gets a fresh stub and graph, and both are closed afterwards. The helpers block the JUnit thread
 * with runBlocking and wait up to 20 s for a flow to emit a matching value. Errors that the code
 * reports instead of throwing are caught through errorOf, which subscribes to EventManager's error
 * flow before the action runs.
 */
package de.velrinex.player.data

import de.velrinex.player.TestGraph
import de.velrinex.player.awaitMain
import de.velrinex.player.data.models.ApiError
import de.velrinex.player.data.models.DataLayerError
import de.velrinex.player.data.models.GracenoteFskRestrictedException
import de.velrinex.player.data.models.GracenoteGenericException
import de.velrinex.player.data.models.MediaAsset
import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.PlayerError
import de.velrinex.player.data.models.PlayerMediaOptions
import de.velrinex.stubs.backend.BackendStub
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The data layer and PlayerManagerImpl joined as the graph joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerBackendTest {
    private val stub = BackendStub().start()
    private val g = TestGraph(RuntimeEnvironment.getApplication(), stub.endpointsJson())

    @After fun close() { g.close(); stub.close() }

    /**
     * The default password is the user name plus "-pass"; the tests pass any other value to get a
     * refused login.
     */
    private fun login(user: String, password: String = "$user-pass") = runBlocking { g.session.authenticate(user, password) }
    /**
     * Returns the first value that passes p. withTimeout throws after 20 s, so a flow that never
     * matches fails the test instead of hanging it.
     */
    private fun <T> wait(flow: Flow<T>, p: (T) -> Boolean) = runBlocking { withTimeout(20_000) { flow.first(p) } }
    /**
     * single throws unless exactly one channel has the id, so a missing or duplicated id fails
     * here.
     */
    private fun channel(id: String) = wait(g.channelsRepo.channels) { it.isNotEmpty() }.single { it.id == id }

    /** Runs [block] and returns the first error EventManager reports from then on. */
    private fun errorOf(block: suspend () -> Unit): PlayerError = runBlocking {
        // UNDISPATCHED runs the coroutine at once up to its first suspension inside first(), so
        // the collector is listening before block starts and an error raised during block is not
        // lost.
        val error = g.scope.async(start = CoroutineStart.UNDISPATCHED) { g.events.onError.first() }
        block()
        // If block reports no error, the wait ends after 20 s with a timeout exception.
        withTimeout(20_000) { error.await() }
    }

    @Test fun loginStoresTheTokenWithItsUserAndProductAndARefusedLoginClearsIt() {
        login("anna")
        assertEquals("u-1001" to "hdpiptv", g.session.userId to g.session.productId)
        login("carla")
        assertEquals("u-1003" to null, g.session.userId to g.session.productId)
        // Only the token is checked after the refused login: it is cleared even though a session
        // existed before.
        login("carla", "wrong")
        assertNull(g.session.token)
    }

    @Test fun staleTokenIsRefreshedOnTheUserCallAndARevokedSessionReportsRefreshFailed() {
        login("ben")
        val token = g.session.token
        stub.expireTokens()
        // The call still returns the lists, which works only if the stale token was replaced
        // inside the call.
        assertEquals(setOf("defaultFavouriteList"), runBlocking { g.apiHelper.getFavoriteLists() }.channelLists.keys)
        assertNotEquals(token, g.session.token)
        stub.revokeSessions()
        // runCatching swallows whatever the failed call throws, so the test sees only the error
        // EventManager reports.
        assertEquals(ApiError.SESSION_TOKEN_REFRESH_FAILED, errorOf { runCatching { g.apiHelper.getFavoriteLists() } })
        assertNull(g.session.token)
    }

    @Test fun refreshCancelledWhileInFlightKeepsTheSession() {
        login("anna")
        // An auth server that takes the request and never answers
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { silent ->
            g.apiManager.setEndpoints(g.json.decodeFromString(stub.endpointsJson().replace("${stub.baseUrl}/auth", "http://127.0.0.1:${silent.localPort}/auth")))
            // withTimeoutOrNull cancels the refresh after 1 s while it hangs on the silent port,
            // and yields null instead of throwing.
            runBlocking { withTimeoutOrNull(1_000) { g.session.refresh() } }
        }
        // The cancelled refresh leaves the stored session and its user in place.
        assertEquals("u-1001", g.session.userId)
    }

    @Test fun channelsWithLiveAccessTheEpgSliceAroundNowAndYesterdaysReplays() {
        val channels = wait(g.channelsRepo.channels) { it.isNotEmpty() }
        assertEquals(listOf("one_hd", "kabel1_hd", "welt_hd", "welt_sd", "sportplus", "nachtkino"), channels.map { it.id })
        assertEquals(1800, channels[0].liveAccess.timeshift)
        val epg = wait(g.epgRepo.epgForChannel(channels[0])) { it.isNotEmpty() }
        // The guide slice is kept newest first: sorting by descending start time must leave it
        // unchanged.
        assertEquals(epg.sortedByDescending { it.startTime }, epg)
        val now = Clock.System.now().epochSeconds
        // start <= now < end; single fails on both a gap and an overlap around the current second.
        val current = epg.single { it.startTime.epochSeconds <= now && now < it.end }
        assertTrue(current.name, current.name in setOf("Die Serie", "Quiz am Abend", "Tagesschau"))
        // login suggestions: the first replayable programme of yesterday's slice for one, kabel1 and welt
        val catchup = wait(g.channelsRepo.catchupTestChannels) { true }
        // The cast fails if any suggestion is not Ready; the expected channels are the first four
        // of the channel list.
        assertEquals(channels.take(4), catchup.map { (it as MediaInfoItem.Ready).channel })
    }

    @Test fun favouriteListsUseThePreferredChannelsAndTheChosenListReachesTheBackend() {
        // Set before login because the selected list is kept per device.
        g.config.deviceUuid = "tv-1"
        login("anna")
        val lists = wait(g.channelsRepo.channelLists) { it.isNotEmpty() }
        // Each list holds only its own channels, in the list's order and not in the order of the
        // channel list.
        assertEquals(listOf("defaultFavouriteList" to listOf("one_hd", "kabel1_hd", "welt_sd", "nachtkino"),
            "sport" to listOf("sportplus", "one_hd")), lists.map { l -> l.id to l.channels.map { it.id } })
        assertEquals(lists[0], wait(g.channelsRepo.selectedChannelList) { it != null })
        runBlocking { g.channelsRepo.selectFavoriteChannelList(lists[1]) }
        wait(g.channelsRepo.selectedChannelList) { it == lists[1] }
        // the next start of the player (session read from storage) selects the list the backend keeps for this device
        TestGraph(g.context, stub.endpointsJson()).use { next ->
            next.config.deviceUuid = "tv-1"
            // This second graph, on the same context, reads the stored session; with the same
            // device id it must start on the list chosen above.
            wait(next.channelsRepo.selectedChannelList) { it?.id == "sport" }
        }
    }

    @Test fun liveStreamPlaysTheBackendManifestWithItsAudioAndSubtitleTracks() {
        login("anna")
        val channel = channel("one_hd")
        g.playerManager.playMedia(MediaAsset(channel, null, runBlocking { g.channelsRepo.getLivestream(channel) }))
        // awaitMain polls on the main looper until the block returns non-null; the tracks appear
        // only after the manifest is parsed, hence the wait for a non-empty audio list.
        val options = awaitMain { (g.playerManager.mediaOptions.value as? PlayerMediaOptions.Ready)?.takeIf { it.audio.isNotEmpty() } }
        assertEquals(listOf("de", "en") to listOf("de"), options.audio.map { it.code } to options.text.map { it.code })
        // Drains the recorded requests with a 1 s wait each until the manifest path shows up; when
        // the queue runs dry, generateSequence ends and first throws.
        generateSequence { stub.server.takeRequest(1, SECONDS) }.first { it.path == "/media/live/one_hd/manifest.mpd" }
    }

    @Test fun refusedStreamRequestsThrowTheirBackendErrorAndReportTheLivestreamError() {
        login("anna")
        val restricted = channel("nachtkino")
        var thrown: Throwable? = null
        val error = errorOf { thrown = runCatching { g.channelsRepo.getLivestream(restricted) }.exceptionOrNull() }
        assertTrue("$thrown", thrown is GracenoteFskRestrictedException)
        assertEquals(DataLayerError.REQUEST_ZATTOO_LIVESTREAM_FAILED, error)
        login("carla")
        // A user without a product gets a different, generic exception; no error event is awaited
        // here.
        val noProduct = runCatching { runBlocking { g.channelsRepo.getLivestream(channel("one_hd")) } }.exceptionOrNull()
        assertTrue("$noProduct", noProduct is GracenoteGenericException)
    }
}

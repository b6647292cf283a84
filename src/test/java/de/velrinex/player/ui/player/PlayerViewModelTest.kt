/*
 * Drives PlayerViewModel against BackendStub's endpoints through TestGraph, and checks three
 * things: the manifest URI the player loads, the channel page ids, and the events the view model
 * emits. setUp signs in before any test, and each test then calls start(), which writes the
 * initial item and mode into the config, builds the view model and collects its flows into items
 * and events. Loading happens asynchronously, so every assertion on it waits through awaitMain
 * rather than reading once. tearDown closes the graph before the backend it talks to.
 */
package de.velrinex.player.ui.player

import androidx.lifecycle.viewModelScope
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.PlayerEvent
import de.velrinex.player.data.models.StreamMode
import java.time.Instant
import java.time.temporal.ChronoUnit.DAYS
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import de.velrinex.player.TestGraph
import de.velrinex.player.awaitMain
import de.velrinex.player.di.PlayerServicesModule as M
import de.velrinex.stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    /**
     * Started when the instance is built, and JUnit builds one instance per test, so each test has
     * its own server; its endpointsJson is what the graph is pointed at.
     */
    private val backend = BackendStub().start()
    private val graph = TestGraph(RuntimeEnvironment.getApplication(), backend.endpointsJson())
    private lateinit var vm: PlayerViewModel
    private var items = emptyList<PlayerItemViewModel>()
    /**
     * Collectors append to this list while the test reads it. Copy-on-write lets
     * events.lastOrNull() read a consistent snapshot.
     */
    private val events = CopyOnWriteArrayList<Any?>()

    @Before fun setUp() {
        graph.config.deviceUuid = "device-1"
        // Blocks until the session exists, so the view model built later in start() finds an
        // authenticated user.
        runBlocking { graph.session.authenticate("anna", "anna-pass") }
    }
    @After fun tearDown() { graph.close(); backend.close() }
    /**
     * The full URI of the loaded media item, or null while nothing is loaded, as the
     * age-restriction test expects.
     */
    private val playing get() = graph.playerManager.player.currentMediaItem?.localConfiguration?.uri?.toString()

    /** As launchPlayer and PlayerActivity start it, with the channel pages and player events observed. */
    private fun start(item: MediaInitialItem, mode: StreamMode) {
        graph.config.item = item
        graph.config.mode = mode
        // newInstance calls the constructor directly without injection, so the argument order must
        // follow the constructor's.
        vm = PlayerViewModel_Factory.newInstance(graph.channelsRepo, graph.epgRepo, graph.assetsRepo, graph.playerManager,
            graph.config, graph.events, graph.ticks, M.provideDefaultDispatcher())
        vm.viewModelScope.launch { vm.channelItems.collect { items = it } }
        // Player events and live-mode requests share the events list, so a test sees both kinds in
        // the order they arrived.
        vm.viewModelScope.launch { vm.onPlayerEvent.collect { events += it } }
        vm.viewModelScope.launch { vm.requestLiveMode.collect { events += it } }
    }

    /**
     * Waits for the exact channel ids in their order; any other list gives null from takeIf, and
     * the wait continues.
     */
    private fun awaitChannels(vararg ids: String) = awaitMain { items.takeIf { it.map { i -> i.channel.id } == ids.toList() } }
    /**
     * Compares the whole URL, for example baseUrl + "/media/live/kabel1_hd/manifest.mpd", so a
     * stream from another host never matches.
     */
    private fun awaitPlaying(path: String) = awaitMain { playing?.takeIf { it == backend.baseUrl + path } }
    private fun item(id: String) = items.first { it.channel.id == id }

    @Test fun liveChannelPlaysThenAnotherChannelUnlessRestricted() {
        start(MediaInitialItem.Channel("kabel1_hd"), StreamMode.LIVE)
        // These stay collected for the whole test because the checks below only read their value.
        vm.viewModelScope.launch { vm.isRestricted.collect {} }
        vm.viewModelScope.launch { vm.isTimeshiftAvailable.collect {} }
        awaitChannels("one_hd", "kabel1_hd", "welt_sd", "nachtkino")
        awaitPlaying("/media/live/kabel1_hd/manifest.mpd")
        assertEquals("Meine Sender", vm.controlsUi.value.listName)
        assertTrue(vm.controlsUi.value.ffwdAllowed)

        // At the live edge of a timeshift channel, once its live window is in, a swipe plays the other channel.
        awaitMain { vm.isTimeshiftAvailable.value.takeIf { it } }
        item("one_hd").selectLiveStream(SelectionAction.SWIPED)
        awaitPlaying("/media/live/one_hd/manifest.mpd")

        // Paused, the stream falls behind live: a swipe now asks for live mode instead.
        vm.control(PlayerCommand.Pause)
        // Runs 20 seconds of main-looper time while paused, so the position falls that far behind
        // the live edge.
        ShadowLooper.idleMainLooper(20, SECONDS)
        awaitMain { vm.isRestricted.value.takeIf { it } }
        item("welt_sd").selectLiveStream(SelectionAction.SWIPED)
        assertEquals(LiveModeRequest.Timeshift(StreamSelection.Live(item("welt_sd").channel)), awaitMain { events.lastOrNull() })
        // The swipe only asked for live mode; one_hd keeps playing.
        assertEquals(backend.baseUrl + "/media/live/one_hd/manifest.mpd", playing)
    }

    @Test fun catchupProgrammePlaysItsReplayWithOnlyItsChannel() {
        // The start of the previous UTC day as ISO-8601 text, the day whose guide is fetched next.
        val day = Instant.now().truncatedTo(DAYS).minus(1, DAYS).toString()
        // The first programme on that day with a replay; first throws if the stub's guide has
        // none.
        val programme = runBlocking { graph.apiHelper.getChannelGuide("one_hd", day) }.programmes.first { it.hasReplay }
        start(MediaInitialItem.Programme("one_hd", programme), StreamMode.CATCHUP)
        awaitChannels("one_hd")
        // The replay path is built from the programme's start in epoch seconds and its end.
        awaitPlaying("/media/replay/one_hd/${programme.startTime.epochSeconds}-${programme.end}/manifest.mpd")
        assertEquals(StreamMode.CATCHUP, vm.controlsUi.value.mode)
        assertTrue(vm.controlsUi.value.ffwdAllowed)
    }

    @Test fun favouriteListChangesChannelsAndIsNotified() {
        start(MediaInitialItem.Channel("kabel1_hd"), StreamMode.LIVE)
        // UNDISPATCHED subscribes before launch returns, so the list-change notification sent
        // later is not missed.
        graph.scope.launch(start = UNDISPATCHED) { graph.events.onFavoriteListUpdate.collect { events += it } }
        var lists: FavoriteListsUi? = null
        vm.viewModelScope.launch { vm.favoriteListUi.collect { lists = it } }
        awaitPlaying("/media/live/kabel1_hd/manifest.mpd")

        // Waits until the favourites UI offers the list with id "sport", then selects it.
        vm.selectFavoriteChannelList(awaitMain { lists?.lists?.firstOrNull { it.id == "sport" } })
        awaitChannels("sportplus", "one_hd")
        // Only String events are considered, which skips the player events in the same list.
        assertEquals("sport", awaitMain { events.lastOrNull { it is String } })
        assertEquals("Sport", vm.controlsUi.value.listName)
        // kabel1_hd left the list, so its first channel plays live
        awaitPlaying("/media/live/sportplus/manifest.mpd")
    }

    @Test fun ageRestrictedChannelGivesFskEvent() {
        start(MediaInitialItem.Channel("nachtkino"), StreamMode.LIVE)
        // The restriction event must come first, and nothing may have been loaded.
        assertEquals(PlayerEvent.fskRestricted, awaitMain { events.firstOrNull() })
        assertNull(playing)
    }
}

/*
 * Checks PlayerActivity's bottom sheets and dialogs: the favourite list sheet, the media options
 * sheet, the live-mode dialog, the age hint, and the fragment reload on a theme change. start
 * launches through AppHarness and keeps the ActivityController. recreate can then rebuild the
 * activity from saved state and replace the activity reference that every other helper reads.
 * Views are found by walking a container's whole view tree, and every wait polls on the main
 * looper through awaitMain.
 */
package de.velrinex.player.ui.player

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.velrinex.player.AppHarness
import de.velrinex.player.PlayerActivity
import de.velrinex.player.R
import de.velrinex.player.awaitMain
import de.velrinex.player.data.PlayerManagerImpl.Companion.AUDIO_LOCALE_PREF_KEY
import de.velrinex.player.data.models.ChannelGuide
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.ThemeMode
import de.velrinex.player.ui.common.HintDialogFragment
import java.net.URL
import java.time.Instant
import java.time.temporal.ChronoUnit.DAYS
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The player's sheets and dialogs, in PlayerActivity as the application's own graph builds it. */
@RunWith(RobolectricTestRunner::class)
class PlayerSheetsTest {
    private val h = AppHarness()
    /**
     * Both are set by start, or directly in a test, before any helper touches a view.
     */
    private lateinit var controller: ActivityController<PlayerActivity>
    private lateinit var activity: PlayerActivity
    @After fun tearDown() = h.close()

    private fun start(item: MediaInitialItem, mode: StreamMode = StreamMode.LIVE, stream: String) {
        controller = h.launchPlayer(item, mode)
        activity = controller.get()
        awaitPlaying(stream)
    }
    /** As the system recreates the activity (its fragments come back from their saved state). */
    private fun recreate() { activity = controller.recreate().get() }
    /**
     * Only the requested path counts here; the player's state is not checked.
     */
    private fun awaitPlaying(stream: String) = awaitMain { h.playing?.takeIf { it == stream } }
    private fun live(channel: String) = "/media/live/$channel/manifest.mpd"
    /**
     * Depth-first preorder: the view itself, then each child's subtree in child order.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())
    private fun view(id: Int): View = activity.findViewById<View>(id)!!
    /** The shown rows (their titleLabel) in [container]. */
    private fun rows(container: Int) = view(container).all().filter { it.id == R.id.titleLabel && it.isShown }.map { it as TextView }.toList()
    /**
     * Waits until a shown row carries the text, then clicks the label's parent, the row view.
     */
    private fun tap(container: Int, text: String) = awaitMain { rows(container).firstOrNull { it.text == text } }.let { (it.parent as View).performClick() }
    private fun overlayButton(id: Int) = awaitMain { view(R.id.playerFragmentContainer).all().firstOrNull { it.id == id && it.isShown } }
    /**
     * takeIf turns false into null, so awaitMain keeps polling until the sheet is fully expanded.
     */
    private fun expanded(sheet: Int) = awaitMain { (BottomSheetBehavior.from(view(sheet)).state == BottomSheetBehavior.STATE_EXPANDED).takeIf { it } }
    /**
     * A getter, so after recreate it resolves against the new activity.
     */
    private val viewModel get() = ViewModelProvider(activity)[PlayerViewModel::class.java]
    private fun recycler(container: Int) = view(container).all().first { it is RecyclerView } as RecyclerView
    /**
     * Reads up to eight positions and drops nulls and repeats, so a two-channel list yields two
     * ids.
     */
    private fun pages() = recycler(R.id.playerFragmentContainer).adapter
        .let { it as PlayerListAdapter; (0 until 8).mapNotNull { i -> it.getItemForPosition(i)?.channel?.id }.distinct() }

    @Test fun favouritesSheetListsTheListsAndChoosingOneChangesTheChannels() {
        val listEvents = CopyOnWriteArrayList<String>()
        // Subscribed before the launch so that no list update is missed.
        h.component.applicationScope().launch(start = UNDISPATCHED) { h.component.eventManager().onFavoriteListUpdate.collect { listEvents += it } }
        start(MediaInitialItem.Channel("kabel1_hd"), stream = live("kabel1_hd"))
        overlayButton(R.id.channelListButton).performClick()
        expanded(R.id.favoritesBottomSheet)
        assertEquals(listOf("Meine Sender", "Sport"), awaitMain { rows(R.id.favoritesBottomSheet).map { it.text.toString() }.takeIf { it.size == 2 } })
        tap(R.id.favoritesBottomSheet, "Sport")
        // The pager now holds only the chosen list's channels, in that list's order.
        assertEquals(listOf("sportplus", "one_hd"), awaitMain { pages().takeIf { it.size == 2 } })
        awaitMain { recycler(R.id.channelListFragmentContainer).adapter?.itemCount?.takeIf { it == 2 } }
        assertEquals("sport", awaitMain { listEvents.lastOrNull() })
        // kabel1_hd left the list: its first channel plays
        awaitPlaying(live("sportplus"))
    }

    @Test fun mediaOptionsSheetListsTheTracksAndChoosingOneIsSaved() {
        start(MediaInitialItem.Channel("one_hd"), stream = live("one_hd"))
        overlayButton(R.id.mediaOptionsButton).performClick()
        expanded(R.id.mediaOptionsFragment)
        // The audio tracks come first, then the subtitle choices, which start with Off.
        assertEquals(listOf("Deutsch", "Englisch", "Off", "Deutsch"),
            awaitMain { rows(R.id.mediaOptionsFragment).map { it.text.toString() }.takeIf { it.size == 4 } })
        tap(R.id.mediaOptionsFragment, "Englisch")
        val prefs = activity.getSharedPreferences("PLAYER_PREF", 0)
        // The choice is stored in the PLAYER_PREF preferences and also set as the player's
        // preferred audio language.
        assertEquals("en", awaitMain { prefs.getString(AUDIO_LOCALE_PREF_KEY, null) })
        assertEquals(listOf("en"), h.component.playerManager().player.trackSelectionParameters.preferredAudioLanguages)
    }

    @Test fun liveModeDialogOkGoesLive() {
        val day = Instant.now().truncatedTo(DAYS).minus(1, DAYS).toString()
        // A 14.5 h slice of yesterday, starting at midnight UTC.
        val guide = URL("${h.backend.baseUrl}/tve/epg/slice/$day/PT14H30M/one_hd").readText()
        val programme = h.component.jsonFormat().decodeFromString<ChannelGuide>(guide).programmes.first { it.hasReplay }
        start(MediaInitialItem.Programme("one_hd", programme), StreamMode.RESTART,
            "/media/replay/one_hd/${programme.startTime.epochSeconds}-${programme.end}/manifest.mpd")
        // Once the programme's timeline is in, choosing another channel asks first.
        awaitMain { viewModel.isRestricted.value.takeIf { it } }
        awaitMain { recycler(R.id.channelListFragmentContainer).findViewHolderForAdapterPosition(1) }.itemView.performClick() // kabel1_hd
        awaitMain { activity.supportFragmentManager.findFragmentByTag("liveModeDialog") }
        // A recreated dialog asks the same.
        recreate()
        // After recreate, the restored dialog is found under the same tag.
        val dialog = awaitMain { activity.supportFragmentManager.findFragmentByTag("liveModeDialog") as? DialogFragment }
        assertEquals(activity.getString(R.string.live_mode_dialog_restart_headline),
            awaitMain { dialog.dialog?.findViewById<TextView>(R.id.headline) }.text.toString())
        awaitMain { dialog.dialog?.findViewById<View>(R.id.okButton) }.performClick()
        // OK leaves the replay and plays the chosen channel live.
        awaitPlaying(live("kabel1_hd"))
        assertEquals(StreamMode.LIVE, viewModel.mode.value)
    }

    @Test fun ageRestrictedChannelShowsTheFskHintAlsoWhenRecreated() {
        // Launched without waiting for playback; only the hint is awaited.
        controller = h.launchPlayer(MediaInitialItem.Channel("nachtkino"), StreamMode.LIVE)
        activity = controller.get()
        // The first pass checks the hint as first shown, and the second pass checks the hint
        // restored after a recreate.
        for (recreated in listOf(false, true)) {
            if (recreated) recreate()
            val hint = awaitMain { activity.supportFragmentManager.findFragmentByTag("hint") as? HintDialogFragment }
            assertEquals(activity.getString(R.string.fsk_dialog_headline),
                awaitMain { hint.dialog?.findViewById<TextView>(R.id.headline) }.text.toString())
        }
    }

    @Test fun themeChangeReloadsTheFragments() {
        start(MediaInitialItem.Channel("one_hd"), stream = live("one_hd"))
        val containers = listOf(R.id.channelListFragmentContainer, R.id.favoritesBottomSheet, R.id.mediaOptionsFragment)
        fun fragments() = containers.map { activity.supportFragmentManager.findFragmentById(it)!! }
        val before = fragments()
        // The row holders are taken before the theme change so that their scopes can be checked
        // once the old list is gone.
        val rows = recycler(R.id.channelListFragmentContainer).let { rv -> (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) as ChannelListAdapter.ViewHolder } }
        h.component.themeManager().setThemeConfig(ThemeMode.DARK)
        // Waits until each container holds a new fragment instance that has reached resumed.
        val after = awaitMain { fragments().takeIf { f -> f.indices.all { f[it] !== before[it] && f[it].isResumed } } }
        after.indices.forEach { assertNotSame(before[it], after[it]); assertEquals(before[it].javaClass, after[it].javaClass) }
        // The old list's rows stop collecting with its view.
        assertTrue(rows.isNotEmpty() && rows.none { it.scope?.isActive == true })
    }
}

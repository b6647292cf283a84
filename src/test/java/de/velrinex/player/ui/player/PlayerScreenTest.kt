/*
 * Exercises PlayerActivity in Robolectric against AppHarness. It covers launching a live channel,
 * the overlay's pause, seek, restart and live buttons, paging between channels, the channel list
 * with its info button, and the picture-in-picture controls. The helpers read the running player
 * from the harness component and find pager pages and channel rows through their RecyclerViews.
 * They fetch guide slices straight from the backend, so the expected programmes come from the same
 * data the app loads. Every wait goes through awaitMain, which polls on the main looper until its
 * block returns non-null.
 */
package de.velrinex.player.ui.player

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.velrinex.player.AppHarness
import de.velrinex.player.PlayerActivity
import de.velrinex.player.R
import de.velrinex.player.awaitMain
import de.velrinex.player.data.models.ChannelGuide
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.PlayerState
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.databinding.ButtonChannelListBinding
import de.velrinex.player.databinding.ItemChannelListBinding
import java.net.URL
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit.DAYS
import java.time.temporal.ChronoUnit.HOURS
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder

@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    private val harness = AppHarness()
    /**
     * A getter, so each read asks the component for its player again.
     */
    private val player get() = harness.component.playerManager().player
    @After fun tearDown() = harness.close()

    private fun live(cid: String) = "/media/live/$cid/manifest.mpd"
    /**
     * Needs both the requested manifest path and STATE_READY, so a stream that has started but is
     * not prepared does not count.
     */
    private fun awaitPlaying(path: String) = awaitMain { harness.playing?.takeIf { it == path && player.playbackState == Player.STATE_READY } }
    /**
     * Each container holds a fragment whose list has the same id, so the search starts inside the
     * container.
     */
    private fun list(a: PlayerActivity, container: Int) = a.findViewById<View>(container)!!.findViewById<RecyclerView>(R.id.recyclerView)!!

    /** The player page the pager rests on: its channel and its views. */
    private fun page(a: PlayerActivity) = list(a, R.id.playerFragmentContainer).let { rv ->
        val pos = (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        (rv.adapter as PlayerListAdapter).getItemForPosition(pos)!!.channel.id to
            (rv.findViewHolderForAdapterPosition(pos) as PlayerListAdapter.ViewHolder).binding
    }

    /** The channel list row of [cid] (its stable id is the channel id's hash). */
    private fun row(a: PlayerActivity, cid: String) =
        ItemChannelListBinding.bind(list(a, R.id.channelListFragmentContainer).findViewHolderForItemId(cid.hashCode().toLong())!!.itemView)

    /** A tap reaches only an enabled button. */
    private fun tap(v: View) = assertTrue(v.isEnabled).also { v.performClick() }

    /** The stand-in's guide slice of [cid] from [from] on. */
    private fun guide(cid: String, from: Instant, hours: Long) = harness.component.jsonFormat().decodeFromString(
        ChannelGuide.serializer(), URL("${harness.backend.baseUrl}/tve/epg/slice/$from/PT${hours}H/$cid").readText()).programmes
    /**
     * The slice starts at the full hour four hours back and spans six hours. For at = 20:37 it
     * covers 16:00 to 22:00, and the result is the last programme in it that starts at or before
     * 20:37.
     */
    private fun onAir(cid: String, at: Instant = Instant.now()): Programme =
        guide(cid, at.truncatedTo(HOURS).minus(4, HOURS), 6).last { it.startTime.epochSeconds <= at.epochSecond }

    /** The wall-clock time the player's position stands for. */
    private fun playedAt() = Instant.ofEpochMilli(player.currentTimeline.getWindow(0, Timeline.Window()).windowStartTimeMs + player.currentPosition)

    /** Launches [cid] live; returns once its page has the live window (its play button pauses, as timeshift allows). */
    private fun launchLive(cid: String) = harness.launchPlayer(MediaInitialItem.Channel(cid), StreamMode.LIVE).get().also { a ->
        awaitPlaying(live(cid))
        // The explicit type lets the block return the pair. It is non-null once the pager rests on
        // cid with an enabled play button.
        awaitMain<Any> { page(a).takeIf { it.first == cid && it.second.overlayView.binding.playButton.isEnabled } }
    }

    @Test fun launchedChannelPlaysWithItsListAndProgramme() {
        val activity = launchLive("kabel1_hd")
        val overlay = page(activity).second.overlayView.binding
        val listButton = ButtonChannelListBinding.bind(overlay.channelListButton.getChildAt(0))
        // The channel list button shows the name of the selected favourite list.
        assertEquals("Meine Sender", listButton.titleLabel.text.toString())
        // The live window ends now: the position in epoch terms lags by the manifest's delay, and the overlay
        // names the programme on air there.
        val title = awaitMain { overlay.titleLabel.text.toString().ifEmpty { null } }
        val at = playedAt()
        // The shown instant is at most 30 s behind the wall clock and never ahead of it.
        assertTrue("$at", Duration.between(at, Instant.now()).seconds in 0..30)
        assertEquals(onAir("kabel1_hd", at).name, title)
    }

    // Live pages never offer seeking (selectedTimelineUi), so a catch-up programme.
    @Test fun overlayButtonsPauseSeekAndPlay() {
        // The first programme with a replay in a 12 h slice starting at yesterday's midnight UTC.
        val programme = guide("one_hd", Instant.now().truncatedTo(DAYS).minus(1, DAYS), 12).first { it.hasReplay }
        val activity = harness.launchPlayer(MediaInitialItem.Programme("one_hd", programme), StreamMode.CATCHUP).get()
        // Replay manifests are addressed by the programme's start and end in epoch seconds.
        awaitPlaying("/media/replay/one_hd/${programme.startTime.epochSeconds}-${programme.end}/manifest.mpd")
        val overlay = page(activity).second.overlayView.binding
        assertEquals(programme.name, awaitMain { overlay.titleLabel.text.toString().ifEmpty { null } })
        // The play button's tag mirrors the player state; before the first tap it reads playing.
        awaitMain { overlay.playButton.takeIf { it.isEnabled && it.tag == PlayerState.playing } }
        tap(overlay.playButton)
        awaitMain { player.takeUnless { it.playWhenReady } }
        val position = player.currentPosition
        // Each forward seek moves exactly 10 s from the position taken while paused.
        for (target in listOf(position + 10_000, position + 20_000)) {
            tap(overlay.seekFwdButton)
            // The comparison is exact; with the player paused, the position cannot drift between
            // seeks.
            awaitMain { player.takeIf { it.currentPosition == target } }
        }
        // Rewinding opens 15 s into the programme.
        awaitMain { overlay.seekBwdButton.takeIf { it.isEnabled } }
        tap(overlay.seekBwdButton)
        // A backward seek also moves 10 s, from 20 s back to 10 s past the paused position.
        awaitMain { player.takeIf { it.currentPosition == position + 10_000 } }
        awaitMain { overlay.playButton.takeIf { it.tag == PlayerState.paused } }
        tap(overlay.playButton)
        awaitMain { player.takeIf { it.playWhenReady } }
    }

    // Restart replays the programme on air at the live position from its start; Live returns to the live stream.
    @Test fun restartPlaysTheRunningProgrammesReplayAndLiveGoesBack() {
        val activity = launchLive("one_hd")
        val overlay = page(activity).second.overlayView.binding
        val mode = ViewModelProvider(activity)[PlayerViewModel::class.java].mode
        awaitMain { overlay.restartButton.takeIf { it.isEnabled } }
        // Sampled before the tap, so the expected programme is the one on air at the shown
        // position and not at the wall clock.
        val at = playedAt()
        val programme = onAir("one_hd", at)
        tap(overlay.restartButton)
        awaitPlaying("/media/replay/one_hd/${programme.startTime.epochSeconds}-${programme.end}/manifest.mpd")
        assertEquals(StreamMode.RESTART, mode.value)
        tap(awaitMain { overlay.liveButton.takeIf { it.isEnabled } })
        awaitPlaying(live("one_hd"))
        assertEquals(StreamMode.LIVE, mode.value)
    }

    // At the live edge nothing restricts a channel change: no live-mode dialog.
    @Test fun swipeToTheNextPagePlaysItsChannel() {
        val activity = launchLive("kabel1_hd")
        val pager = list(activity, R.id.playerFragmentContainer)
        // As a fling ends: a settling scroll onto the next page, then idle, where PlayerSnapHelper calls onPage.
        pager.smoothScrollBy(pager.width, 0)
        // After the settling scroll, the next channel in the list order plays and its page is the
        // one shown.
        awaitPlaying(live("welt_sd"))
        assertEquals("welt_sd", page(activity).first)
        assertNull(activity.supportFragmentManager.findFragmentByTag("liveModeDialog"))
    }

    @Test fun channelListRowSelectsItsChannelAndInfoAnnouncesItsProgramme() {
        val infos = CopyOnWriteArrayList<String>()
        // Started UNDISPATCHED before the launch, so the collector is already subscribed when the
        // info button is tapped.
        harness.component.applicationScope().launch(start = UNDISPATCHED) { harness.component.eventManager().onProgrammeInfo.collect { infos += it } }
        val activity = launchLive("kabel1_hd")
        // The row is clicked only once its title is bound.
        awaitMain { row(activity, "one_hd").takeIf { it.titleLabel.text.isNotEmpty() } }.root.performClick()
        awaitPlaying(live("one_hd"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("liveModeDialog"))
        row(activity, "one_hd").infoButton.performClick()
        // The info button announces the id of the programme on air now.
        assertEquals(onAir("one_hd").id, awaitMain { infos.firstOrNull() })
    }

    @Test fun pipControlBroadcastPausesAndPlaysAndDestroyEndsTheReceiverAndOrientationListener() {
        // With auto-rotation on and an accelerometer present, full screen has a sensor to listen
        // to.
        Settings.System.putInt(harness.app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        val sensors = shadowOf(harness.app.getSystemService(SensorManager::class.java))
        sensors.addSensor(SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build())
        val controller = harness.launchPlayer(MediaInitialItem.Channel("kabel1_hd"), StreamMode.LIVE)
        val activity = controller.get()
        awaitPlaying(live("kabel1_hd"))
        fun send(control: Int) = activity.sendBroadcast(Intent(PlayerActivity.ACTION_PIP_CONTROL).putExtra(PlayerActivity.EXTRA_CONTROL_TYPE, control))
        // The pause and play results show that the activity's receiver is registered while it
        // runs.
        send(PlayerActivity.CONTROL_PAUSE)
        awaitMain { player.takeUnless { it.playWhenReady } }
        send(PlayerActivity.CONTROL_PLAY)
        awaitMain { player.takeIf { it.playWhenReady } }
        // Full screen fixes the orientation and listens until the device is held that way.
        activity.onFullscreenChange(true)
        // A registered accelerometer listener is the visible effect of entering full screen.
        assertTrue(sensors.listeners.isNotEmpty())
        // Pause, stop and destroy must remove both the receiver for the control action and the
        // sensor listener.
        controller.pause().stop().destroy()
        assertTrue(shadowOf(harness.app).registeredReceivers.none { it.intentFilter.hasAction(PlayerActivity.ACTION_PIP_CONTROL) })
        assertTrue(sensors.listeners.isEmpty())
    }
}

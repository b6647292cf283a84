/*
 * Inflates the player's layouts and view bindings in a Robolectric AppCompatActivity that uses the
 * player theme. The first test swaps in a fragment factory that records which fragment class each
 * container asks for. It then checks the bottom-sheet states and that a ConstraintSet can be
 * applied the way the activity applies it. The second test only inflates bindings and relies on
 * their own checks. The third binds a PlayerUi into the overlay, clicks its buttons and checks the
 * visibility race between a fading hide and an immediate show.
 */
package de.velrinex.player.ui.player

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.velrinex.player.R
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.databinding.*
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreenLayoutsTest {
    /**
     * setTheme has to come before setup() runs onCreate, so the layouts inflate with the player
     * theme's attributes.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_VelriNexPlayer_Player) }.setup().get()

    @Test fun playerScreenHostsItsFragmentsAndBottomSheets() {
        // The fragment classes join later; record which class each container asks for.
        val named = mutableMapOf<String, Fragment>()
        // Installed before inflation, so every fragment container gets a plain Fragment stored
        // under the simple class name it names, for example
        // "de.velrinex.player.ui.player.PlayerFragment" gives "PlayerFragment".
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) =
                Fragment().also { named[className.substringAfterLast('.')] = it }
        }
        val binding = ActivityPlayerBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val fm = activity.supportFragmentManager
        assertEquals(named["PlayerFragment"], fm.findFragmentById(binding.playerFragmentContainer.id))
        assertEquals(named["ChannelListFragment"], fm.findFragmentById(binding.channelListFragmentContainer.id))
        assertEquals(named["FavoritesFragment"], fm.findFragmentById(binding.favoritesBottomSheet.id))
        assertEquals(named["MediaOptionsFragment"], fm.findFragmentById(binding.mediaOptionsFragment.id))
        // Both sheets must start collapsed, the state their behaviour reports right after
        // inflation.
        for (sheet in listOf(binding.favoritesBottomSheet, binding.mediaOptionsFragment)) {
            assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(sheet).state)
        }
        // What PlayerActivity does for catch-up and landscape: needs an id on every child.
        ConstraintSet().also {
            it.clone(binding.root)
            // A percent height of 1.0 makes the player container as tall as its parent.
            it.constrainPercentHeight(binding.playerFragmentContainer.id, 1.0F)
            it.applyTo(binding.root)
        }
        // The backdrop starts hidden, and the player theme gives no action bar.
        assertEquals(View.GONE, binding.backdrop.visibility)
        assertNull(activity.supportActionBar)
    }

    // Each binding throws if its layout lacks one of its ids or gives one another view type.
    @Test fun everyScreenBindingFindsItsViewsInItsLayout() {
        val inflater = activity.layoutInflater
        ActivityLoginBinding.inflate(inflater)
        DialogHintBinding.inflate(inflater)
        FragmentChannelListBinding.inflate(inflater)
        FragmentFavoritesBinding.inflate(inflater)
        FragmentLoginBinding.inflate(inflater)
        FragmentLoginCatchupBinding.inflate(inflater)
        FragmentMediaOptionsBinding.inflate(inflater)
        FragmentPlayerBinding.inflate(inflater)
        ItemChannelListBinding.inflate(inflater)
        ItemFavoriteListBinding.inflate(inflater)
        ItemOptionListBinding.inflate(inflater)
    }

    @Test fun overlayShowsThePlayerUiAndSendsCommands() {
        // The overlay only exists inside the list item layout, so it is reached through that
        // binding.
        val item = ItemPlayerListBinding.inflate(activity.layoutInflater)
        val overlay = item.overlayView
        val sent = mutableListOf<PlayerCommand>()
        overlay.commandListener = PlayerCommandListener { sent += it }
        // Defaults from PlayerUi() with the named fields replaced; no subtitle is set, so its
        // label is expected to be gone.
        overlay.bindPlayerUi(PlayerUi().copy(title = "News", listName = "Favourites", listSubtitle = "12",
            mode = StreamMode.CATCHUP, isPlaying = true, isMuted = true, isPortrait = true, castDevice = "TV"))
        with(overlay.binding) {
            assertEquals("News", titleLabel.text.toString())
            assertEquals(View.GONE, subtitleLabel.visibility)
            // The channel-list button holds an included layout as its first child, and binding
            // that child reaches its own titleLabel.
            val list = ButtonChannelListBinding.bind(channelListButton.getChildAt(0))
            assertEquals("Favourites", list.titleLabel.text.toString())
            // The play button shows the action it would take, so isPlaying = true gives "Pause";
            // likewise isMuted gives "Muted".
            assertEquals("Pause", playButton.text.toString())
            assertEquals("Muted", volumeButton.text.toString())
            assertEquals("Playing on TV", castLabel.text.toString())
            // In CATCHUP mode the live button is expected to be disabled.
            assertFalse(liveButton.isEnabled)
            // A disabled button must look different from an enabled one.
            assertNotEquals(playButton.currentTextColor, liveButton.currentTextColor)
            playButton.performClick()
            fullscreenButton.performClick()
        }
        // Each click sends exactly one command through commandListener, in click order.
        assertEquals(listOf(PlayerCommand.Pause, PlayerCommand.EnterFullScreen), sent)
        // A show without fade during a fading hide stays shown.
        activity.setContentView(item.root)
        overlay.bindVisibility(OverlayVisibility.Hidden(true))
        overlay.bindVisibility(OverlayVisibility.Visible(false))
        // Two seconds lets any pending fade finish; the root must still be visible at full alpha,
        // so the show has to override the hide that began before it.
        ShadowLooper.idleMainLooper(2, SECONDS)
        assertEquals(View.VISIBLE to 1f, overlay.binding.root.let { it.visibility to it.alpha })
    }
}

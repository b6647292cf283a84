/*
 * Runs LoginActivity in Robolectric against an AppHarness that starts with no logged-in user. It
 * checks the login form and the catch-up suggestions. The first test counts the requests the
 * backend receives, which proves that an empty form sends nothing. The second test logs in
 * directly, opens a suggestion and follows the started intent into PlayerActivity.
 */
package de.velrinex.player.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import de.velrinex.player.AppHarness
import de.velrinex.player.LoginActivity
import de.velrinex.player.PlayerActivity
import de.velrinex.player.R
import de.velrinex.player.awaitMain
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.databinding.ItemChannelListBinding
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import org.robolectric.shadows.ShadowLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    private val harness = AppHarness(user = null)
    @After fun tearDown() = harness.close()

    @Test fun loginShowsTheUserAndAWrongPasswordKeepsTheForm() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The !! fails at once when the layout lacks the id.
        fun <T : View> v(id: Int): T = activity.findViewById(id)!!
        fun login(user: String, password: String) {
            v<EditText>(R.id.usernameField).setText(user)
            v<EditText>(R.id.passwordField).setText(password)
            v<View>(R.id.loginButton).performClick()
        }
        // The empty form goes first; the request count below shows it never reached the backend.
        login("", "")
        login("anna", "wrong")
        // The wrong password reaches the stand-in; the empty form sent nothing.
        assertEquals("/auth/login", awaitMain { harness.backend.server.takeRequest(10, SECONDS) }.path)
        // Runs the main looper for another 500 ms, so any further request would already have been
        // sent before the count is read.
        ShadowLooper.idleMainLooper(500, MILLISECONDS)
        assertEquals(1, harness.backend.server.requestCount)
        assertEquals(View.VISIBLE, v<View>(R.id.loginForm).visibility)
        login("anna", "anna-pass")
        awaitMain { v<View>(R.id.loggedInLayout).takeIf { it.isShown } }
        assertEquals("Logged in as anna", v<TextView>(R.id.userInfoText).text.toString())
        assertEquals(View.GONE, v<View>(R.id.loginForm).visibility)
    }

    @Test fun catchupSuggestionOpensThePlayerWithoutChannelList() {
        // Authenticated before the activity is built, so the activity starts logged in and shows
        // the catch-up button.
        runBlocking { harness.component.sessionManager().authenticate("anna", "anna-pass") }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.catchupButton)!!.performClick()
        // Waits until the suggestion list has bound at least one row.
        val list = awaitMain { activity.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 0 } }
        val suggestion = (list.adapter as LoginCatchupAdapter).data[0].mediaInfoItem
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(suggestion.programme.name, ItemChannelListBinding.bind(row).titleLabel.text.toString())
        row.performClick()
        // Robolectric records the started intent instead of launching it; the test then builds
        // PlayerActivity from it by hand.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        // The row click has already stored mode and item in the shared player config.
        assertEquals(StreamMode.CATCHUP, harness.component.playerConfig().mode)
        assertEquals(MediaInitialItem.Programme(suggestion.channel.id, suggestion.programme), harness.component.playerConfig().item)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, player.findViewById<View>(R.id.channelListFragmentContainer)!!.visibility)
        // The replay path carries the programme's start in epoch seconds, then a dash and its end.
        awaitMain { harness.playing?.takeIf { it.startsWith("/media/replay/${suggestion.channel.id}/${suggestion.programme.startTime.epochSeconds}-") } }
    }
}

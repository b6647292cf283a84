package de.velrinex.player.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import de.velrinex.player.AppHarness
import de.velrinex.player.LoginActivity
import de.velrinex.player.R
import de.velrinex.player.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    private val harness = AppHarness(user = null)
    @After fun tearDown() = harness.close()

    @Test fun loginShowsTheUserAndAWrongPasswordKeepsTheForm() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fun <T : View> v(id: Int): T = activity.findViewById(id)!!
        fun login(user: String, password: String) {
            v<EditText>(R.id.usernameField).setText(user)
            v<EditText>(R.id.passwordField).setText(password)
            v<View>(R.id.loginButton).performClick()
        }
        login("", "")
        login("anna", "wrong")
        // The first request the stand-in sees is the wrong password's: the empty form sent nothing.
        val first = awaitMain { harness.backend.server.takeRequest(10, SECONDS) }
        assertEquals("/auth/login", first.path)
        assertTrue(first.body.readUtf8().contains("wrong"))
        assertEquals(View.VISIBLE, v<View>(R.id.loginForm).visibility)
        login("anna", "anna-pass")
        awaitMain { v<View>(R.id.loggedInLayout).takeIf { it.isShown } }
        assertEquals("Logged in as anna", v<TextView>(R.id.userInfoText).text.toString())
        assertEquals(View.GONE, v<View>(R.id.loginForm).visibility)
    }
}

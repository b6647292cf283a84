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
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import org.robolectric.shadows.ShadowLooper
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
        // The wrong password reaches the stand-in; the empty form sent nothing.
        assertEquals("/auth/login", awaitMain { harness.backend.server.takeRequest(10, SECONDS) }.path)
        ShadowLooper.idleMainLooper(500, MILLISECONDS)
        assertEquals(1, harness.backend.server.requestCount)
        assertEquals(View.VISIBLE, v<View>(R.id.loginForm).visibility)
        login("anna", "anna-pass")
        awaitMain { v<View>(R.id.loggedInLayout).takeIf { it.isShown } }
        assertEquals("Logged in as anna", v<TextView>(R.id.userInfoText).text.toString())
        assertEquals(View.GONE, v<View>(R.id.loginForm).visibility)
    }
}

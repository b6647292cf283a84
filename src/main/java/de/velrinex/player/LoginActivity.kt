/*
 * Hosts the login flow and hands a chosen catch-up programme to the player. On a fresh start it
 * places a LoginFragment in the binding's frame container. When a fragment reports a selection,
 * the item and the catch-up mode are written into the injected PlayerConfig, then PlayerActivity
 * is started. The Intent carries no extras, so the selection reaches the player only through that
 * shared config object.
 */
package de.velrinex.player

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import de.velrinex.player.data.PlayerConfig
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.databinding.ActivityLoginBinding
import de.velrinex.player.ui.login.LoginCatchupFragmentListener
import de.velrinex.player.ui.login.LoginComponent
import de.velrinex.player.ui.login.LoginFragment

import javax.inject.Inject

/**
 * The library's own front end: log in, then open a catch-up suggestion in the player.
 */
class LoginActivity : AppCompatActivity(), LoginCatchupFragmentListener {
    /**
     * Public and lateinit: reading it before onCreate's first statement has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginComponent: LoginComponent

    @Inject
    lateinit var playerConfig: PlayerConfig

    @Inject
    lateinit var playerManager: PlayerManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so fragments restored by it find the component. The
        // injection also creates the player manager, and with it the cast setup, on the main thread.
        loginComponent =
            (application as PlayerApplication).playerLibComponent.loginComponent().create()
        loginComponent.inject(this)
        super.onCreate(savedInstanceState)

        val binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only on a fresh start. After recreation the fragment manager has already restored the
        // LoginFragment, and replacing it again would build a second instance and discard the
        // restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.frame.id, LoginFragment())
                .commit()
        }
    }

    override fun onCatchupSelected(item: MediaInfoItem.Ready) {
        // Both fields are written before startActivity, so they are set when the next activity
        // starts. A later selection simply overwrites the previous one.
        playerConfig.item = MediaInitialItem.Programme(item.channel.id, item.programme)
        playerConfig.mode = StreamMode.CATCHUP
        startActivity(Intent(this, PlayerActivity::class.java))
    }
}

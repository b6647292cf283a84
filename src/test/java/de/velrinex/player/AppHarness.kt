/*
 * Gives Robolectric tests the real app graph talking to a local BackendStub; fields and init run
 * top to bottom, so the backend is listening and AndroidKeyStoreStandIn is installed before the
 * graph is read, endpoints are set and the user logs in.
 */
package de.velrinex.player

import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.StreamMode
import de.velrinex.stubs.backend.BackendStub
import de.velrinex.stubs.keystore.AndroidKeyStoreStandIn
import java.io.Closeable
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The app as a host runs it: the application's own graph (PlayerApplication.playerLibComponent), the backend
 * stand-in's endpoints set through ApiManager as the host does first, and [user] logged in (none if null). The
 * stand-in listens on [port] (0: any free port).
 */
class AppHarness(user: String? = "anna", port: Int = 0) : Closeable {
    val backend = BackendStub().start(port)
    val app = RuntimeEnvironment.getApplication() as PlayerApplication
    val component = run {
        AndroidKeyStoreStandIn.install()
        app.playerLibComponent
    }

    init {
        component.apiManager().setEndpoints(component.jsonFormat().decodeFromString(backend.endpointsJson()))
        // runBlocking holds the test thread until authenticate returns; the password is the name
        // plus -pass, so anna logs in with anna-pass.
        user?.let { runBlocking { component.sessionManager().authenticate(it, "$it-pass") } }
    }

    /** Sets the PlayerConfig as TvGuidePlayerV2Module.launchPlayer does, then starts PlayerActivity. */
    fun launchPlayer(item: MediaInitialItem, mode: StreamMode): ActivityController<PlayerActivity> {
        component.playerConfig().apply {
            deviceUuid = "device-1"
            this.item = item
            this.mode = mode
        }
        // setup() drives the activity through create, start and resume, so the config above must
        // be set first.
        return Robolectric.buildActivity(PlayerActivity::class.java).setup()
    }

    /** The stream URL the local player was handed last, relative to the stand-in. */
    val playing get() = component.playerManager().player.currentMediaItem?.localConfiguration?.uri?.toString()
        ?.removePrefix(backend.baseUrl)

    override fun close() {
        // Releases the graph's player before stopping the backend.
        component.playerManager().player.release()
        backend.close()
    }
}

/*
 * Checks that a playback failure inside PlayerManagerImpl comes out of EventManager's error flow
 * with the expected message code. The player gets a temporary file whose text is no manifest, on a
 * channel with an empty live access spec.
 */
package de.velrinex.player.data

import androidx.media3.common.PlaybackException
import de.velrinex.player.TestGraph
import de.velrinex.player.awaitMain
import de.velrinex.player.data.models.Access
import de.velrinex.player.data.models.MediaAsset
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.data.models.ZattooStream
import de.velrinex.stubs.backend.BackendStub
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerManagerImplTest {
    /** CastContext can't start here; local playback goes on. */
    @Test fun playbackErrorReachesEventManagerWithItsMessageCode() {
        // use closes both the stub and the graph even when the assertion fails. The error
        // collector inside starts UNDISPATCHED, so it is listening before playMedia runs.
        BackendStub().start().use { backend ->
            TestGraph(RuntimeEnvironment.getApplication(), backend.endpointsJson()).use { g ->
                val error = g.scope.async(start = CoroutineStart.UNDISPATCHED) { g.events.onError.first() }
                val mpd = File.createTempFile("broken", ".mpd").apply { writeText("not a manifest") }
                val channel = ZattooChannel("ard", "ard", "ard", null, Access.ZattooLive(JsonObject(emptyMap())))
                // playMedia returns before the failure. The failure arrives later on the main
                // looper, which awaitMain runs until the collector has completed.
                g.playerManager.playMedia(MediaAsset(channel, null, ZattooStream(mpd.toURI().toString(), "http://127.0.0.1:9/license")))
                // CRITICAL (4), ExoPlayer domain (1), the PlaybackException code
                assertEquals(3_410_000 + PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
                    awaitMain { error.takeIf { it.isCompleted }?.getCompleted() }.messageCode())
            }
        }
    }
}

/*
 * Checks model rules that need no backend. These cover how error codes and severities are derived
 * and when a programme's replay is available. They also cover how an initial stream picks its mode
 * and item, how durations format, and how the app's Json decodes unknown access and availability
 * types.
 */
package de.velrinex.player.data.models

import androidx.media3.common.PlaybackException
import de.velrinex.player.di.PlayerServicesModule
import de.velrinex.player.utils.formatDuration
import de.velrinex.rnplayer.models.InitialStream
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.hours

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    @Test fun messageCodeSetsSeverityAndDomainForEachErrorFamily() {
        assertEquals(3331001, DataLayerError.REQUEST_CHANNELS_FAILED.messageCode())
        assertEquals(3421001, ApiError.INIT_CONFIG_MISSING.messageCode())
        // For player errors the code is a fixed base plus the PlaybackException error code, so
        // each player failure keeps its own code.
        val drm = ExoPlayerError.fromException(PlaybackException("drm", null, PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED))
        assertEquals(3410000 + PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED, drm.messageCode())
        val behind = ExoPlayerError.fromException(PlaybackException("late", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW))
        // Falling behind the live window is rated ERR.
        assertEquals(ErrorSeverity.ERR, behind.severity)
    }

    @Test fun replayAccessOnlyInsideTheAvailabilityWindow() {
        val now = Clock.System.now()
        fun programme(from: kotlinx.datetime.Instant, to: kotlinx.datetime.Instant) = Programme(
            id = "p", startTime = now, duration = 1800, name = "n",
            ott = listOf(Availability.Zattoo(listOf(Access.ZattooReplay(JsonObject(emptyMap()))), from, to)),
        )
        // Replay access exists only while now lies between the availability's from and to. A
        // window wholly in the past or the future gives null.
        assertNotNull(programme(now - 1.hours, now + 1.hours).replayAccess)
        assertNull(programme(now - 2.hours, now - 1.hours).replayAccess)
        assertNull(programme(now + 1.hours, now + 2.hours).replayAccess)
        // end is the start in epoch seconds plus duration: a programme starting now with 1800 ends
        // 1800 s later.
        assertEquals(now.epochSeconds + 1800, programme(now - 1.hours, now + 1.hours).end)
    }

    @Test fun initialStreamModeAndItemForLiveRestartAndCatchup() {
        val programme = Programme(id = "p", startTime = Clock.System.now(), duration = 60, name = "n")
        // Without a programme the catch-up flag has no effect: the mode is LIVE and the item is
        // the channel.
        val live = InitialStream("ard", isCatchup = true)
        assertEquals(StreamMode.LIVE, live.mode)
        assertEquals(MediaInitialItem.Channel("ard"), live.mediaItem)
        // With a programme the flag decides: false gives RESTART, and true gives CATCHUP with the
        // programme as item.
        assertEquals(StreamMode.RESTART, InitialStream("ard", false, programme).mode)
        val catchup = InitialStream("ard", true, programme)
        assertEquals(StreamMode.CATCHUP, catchup.mode)
        assertEquals(MediaInitialItem.Programme("ard", programme), catchup.mediaItem)
    }

    @Test fun formatDurationKeepsSecondsPastADay() {
        assertEquals("01:02:05", formatDuration(3725))
        // 90000 s is 25 h; the hour field drops the whole day and shows 01.
        assertEquals("01:00:00", formatDuration(90000))
    }

    @Test fun unknownAccessAndAvailabilityTypesDecodeToUnknownWithTheAppJson() {
        val json = PlayerServicesModule.provideJson()
        val ott = json.decodeFromString<List<Availability>>(
            """[{"provider":"zattoo","access":[{"type":"zattoo_replay","spec":{}},{"type":"vod","spec":{}}]},
               {"provider":"netflix","access":[]}]"""
        )
        // An unrecognised provider decodes to Availability.Unknown instead of failing the whole
        // list.
        assertEquals(Availability.Unknown, ott[1])
        val access = (ott[0] as Availability.Zattoo).access
        // An unrecognised access type becomes Access.Unknown in its place, so the list keeps its
        // length and order.
        assertEquals(listOf(Access.ZattooReplay(JsonObject(emptyMap())), Access.Unknown), access)
        assertTrue(json.decodeFromString<Access>("""{"type":"zattoo_livestream","spec":{}}""") is Access.ZattooLive)
    }
}

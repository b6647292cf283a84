package de.velrinex.player.data

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData

import de.velrinex.player.data.models.ApiEndpoints
import de.velrinex.player.data.models.CastCustomData
import de.velrinex.player.data.models.CastMediaCustomData
import de.velrinex.player.data.models.CastUserSettings

import org.json.JSONObject

/**
 * Baut die Cast-Requestdaten aus dem aktuellen Medienanspruch und dem übergebenen
 * Backend-Endpunkt und laedt sie im Remote Media Client der Cast-Session.
 */
internal suspend fun PlayerManagerImpl.playCastMedia(endpoints: ApiEndpoints, currentTime: Long) {
    // Without a current asset nothing is loaded and nothing is reported.
    val currentMediaAsset = currentMediaAsset ?: return

    // Replay-Zugang der Sendung bevorzugen, sonst den Live-Zugang des Kanals verwenden
    val castMedia =
        currentMediaAsset.programme?.replayAccess?.let { replayAccess ->
            CastMediaCustomData(
                channel = currentMediaAsset.channel,
                programme = currentMediaAsset.programme,
                access = replayAccess
            )
        } ?: CastMediaCustomData(
            channel = currentMediaAsset.channel,
            programme = null,
            access = currentMediaAsset.channel.liveAccess
        )
    // This JSON becomes the MediaInfo custom data for the receiver.
    val castMediaJson =
        json.encodeToString(CastMediaCustomData.serializer(), castMedia)

    // The content id also serves as the entity.
    val contentId = currentMediaAsset.contentId

    // Media-Metadaten für den Anschluss an ein Chromecast zusammenstellen
    val mediaInfo =
        MediaInfo.Builder(contentId)
            .setCustomData(JSONObject(castMediaJson))
            .setEntity(contentId)
            .setContentType("application/dash+xml")
            .build()

    // Nutzer-, Geraete- und Spracheinstellungen fuer den Receiver
    val custom =
        CastCustomData(
            endpoints,
            session.userId ?: "",
            session.productId ?: "",
            playerConfig.deviceUuid,
            playerConfig.clientHeaders,
            CastUserSettings(
                audio = storage.getString(PlayerManagerImpl.AUDIO_LOCALE_PREF_KEY, null),
                text = storage.getString(PlayerManagerImpl.SUBTITLES_LOCALE_PREF_KEY, null)
            )
        )
    // currentTime is forwarded unchanged as the start position. A missing user or product id is
    // sent as an empty string, and unset locales as null. If no session or remote client exists at
    // send time, the request is dropped without error.
    val requestData =
        MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setCurrentTime(currentTime)
            .setCredentials("cmZnLFLxI2o3m7UbZCrqV4aedV==")
            .setAtvCredentials(session.token)
            .setCustomData(JSONObject(json.encodeToString(CastCustomData.serializer(), custom)))
            .build()

    // Cast-Loadcommand an das Remote Media Client der Cast-Session senden
    castSession?.remoteMediaClient?.load(requestData)
}

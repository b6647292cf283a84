/*
 * Routes DRM-protected DASH playback between a local ExoPlayer and a Cast receiver, and publishes
 * playback state, route, track options, volume, timeline and events as flows. playMedia stores a
 * MediaAsset, whose setter builds a Widevine MediaItem, and loads it on whichever Player
 * currentPlayer points to. setCurrentPlayer moves playback between the two routes, carrying over
 * the position for non-live content and reapplying the saved language preferences. Cast session
 * callbacks and SessionAvailabilityListener decide when the route switches, and the lifecycle
 * hooks attach and detach those listeners. Decoder-init and license failures get one retry through
 * a hand-built DashMediaSource that asks for Widevine L3. Listener callbacks and coroutines
 * launched in externalScope share the mutable fields currentPlayer, isReady, castSession and
 * fallbackToWidevineL3.
 */
package de.velrinex.player.data

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import de.velrinex.player.api.ApiManager
import de.velrinex.player.data.models.CastEvent
import de.velrinex.player.data.models.ExoPlayerError
import de.velrinex.player.data.models.MediaAsset
import de.velrinex.player.data.models.MediaTimeline
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.PlayerEvent
import de.velrinex.player.data.models.PlayerMediaOptions
import de.velrinex.player.data.models.PlayerRouteMode
import de.velrinex.player.data.models.PlayerState
import de.velrinex.player.data.models.PlayerVolumeState
import de.velrinex.player.data.models.Track
import de.velrinex.player.data.models.TrackType
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Implements PlayerManager and also receives CastPlayer session availability callbacks. The init
 * block wires the local player at once, so the object can play locally before any cast context
 * exists.
 */
class PlayerManagerImpl @Inject constructor(
    internal val context: Context,
    private val externalScope: CoroutineScope,
    @Named("default")
    internal val storage: SharedPreferences,
    @Named("ui")
    internal val uiDispatcher: MainCoroutineDispatcher,
    internal val tickHandler: TickHandler,
    internal val eventManager: EventManager,
    internal val playerConfig: PlayerConfig,
    private val apiManager: ApiManager,
    internal val session: SessionManager,
    internal val json: Json,
) : PlayerManager, SessionAvailabilityListener {

    companion object {
        const val TAG = "PlayerManagerImpl"
        const val CAST_NAMESPACE = "urn:x-cast:de.velrinex.player"
        /**
         * Seconds, not milliseconds; control multiplies by 1000, so a skip moves 10 000 ms.
         */
        const val SEEK_DURATION = 10L // sec
        /**
         * Both preference keys hold the language code of the last chosen track. They are read in
         * init and on every route change, and removed by clearUserSettings or, for subtitles, by
         * SubtitlesOff.
         */
        const val AUDIO_LOCALE_PREF_KEY = "player.audio.locale"
        const val SUBTITLES_LOCALE_PREF_KEY = "player.subtitles.locale"
        const val AUTO_PLAY_THRESHOLD_SEC: Int = 5
    }

    /**
     * A non-null asset rebuilds currentMediaItem as a DASH (MPD) item with Widevine DRM. Its media
     * id is the asset's contentId, which playMedia compares to spot content that is already
     * loaded. Setting null clears only the asset and keeps the previous currentMediaItem.
     */
    internal var currentMediaAsset: MediaAsset? = null
        private set(value) {
            field = value
            if (value == null) {
                field = null
            } else {
                currentMediaItem = MediaItem.Builder()
                    .setMediaId(value.contentId)
                    .setUri(value.stream.streamUrl)
                    .setMimeType(MimeTypes.APPLICATION_MPD)
                    .setDrmConfiguration(
                        MediaItem.DrmConfiguration
                            .Builder(C.WIDEVINE_UUID)
                            .setLicenseUri(value.stream.licenseUrl)
                            .build()
                    )
                    .build()
            }
        }

    /**
     * Reused when playback returns to the local player, and read by the L3 retry path for its
     * license URI.
     */
    private var currentMediaItem: MediaItem? = null

    internal var castContext: CastContext? = null
    /**
     * Non-null only from onCastSessionAvailable until onCastSessionUnavailable or onStop clears
     * it; onCastSessionAvailable does nothing while it is set.
     */
    internal var castSession: CastSession? = null
    /**
     * Created at most once, in setupCastContext, and given the same playerListener as the local
     * player.
     */
    private var castPlayer: CastPlayer? = null
    /**
     * The true flag lets ExoPlayer handle audio focus itself for these movie/media attributes.
     */
    internal val localPlayer =
        ExoPlayer.Builder(context)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build(),
                true
            )
            .build()

    /**
     * Every command goes to this player. It starts as the local player and is reassigned only in
     * setCurrentPlayer.
     */
    internal var currentPlayer: Player =
        localPlayer
    /**
     * Returns the local ExoPlayer on either route, including while casting.
     */
    override val player: Player
        get() = localPlayer

    /**
     * True only while the playback state is READY. It gates onIsPlayingChanged, so play/pause
     * flips during buffering, idle or a route switch do not reach the state flow.
     */
    private var isReady = false

    internal val _state = MutableStateFlow(PlayerState.idle)
    override val state = _state.asStateFlow()

    private val _routeMode = MutableStateFlow<PlayerRouteMode>(PlayerRouteMode.Local)
    override val routeMode = _routeMode.asStateFlow()

    private val _isCastAvailable = MutableStateFlow(false)
    override val isCastAvailable = _isCastAvailable.asStateFlow()

    internal val _mediaOptions = MutableStateFlow<PlayerMediaOptions>(PlayerMediaOptions.Empty)
    override val mediaOptions = _mediaOptions.asStateFlow()

    internal val _durationUpdate = MutableSharedFlow<MediaTimeline>()
    override val durationUpdate = MediaTimelineFilterFlow(_durationUpdate).flowOn(uiDispatcher)

    internal val _volumeState = MutableStateFlow(PlayerVolumeState.on)
    override val volumeState = _volumeState.asSharedFlow()

    internal val _events = MutableSharedFlow<PlayerEvent>()
    /**
     * onEach sits in the cold chain, so each collector runs the side effect. With two collectors,
     * one streamBandwidthLimited event sends two cast notifications.
     */
    override val events = _events.asSharedFlow().onEach {
        when (it) {
            PlayerEvent.streamBandwidthLimited -> {
                externalScope.launch {
                    notifyCastBandwidthLimited()
                }
            }
            PlayerEvent.fskRestricted -> { }
        }
    }

    /**
     * Once set, until the route changes, decoder and DRM errors are no longer retried, and
     * playMedia always takes the forced-L3 path.
     */
    private var fallbackToWidevineL3 = false

    /**
     * Registered on both the local and the cast player, so callbacks from either route arrive
     * here. Most work is moved into externalScope coroutines instead of running inside the
     * callback.
     */
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (!isReady) return
            externalScope.launch {
                setPlayingState(isPlaying)
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)

            // Cast tracks come from castClientStatusCallback instead, so track changes reported by
            // the cast player are ignored.
            if (currentPlayer == castPlayer) return

            externalScope.launch {
                TracksChangedListener(this@PlayerManagerImpl, tracks).run()
            }
        }

        // ENDED leaves isReady unchanged; only IDLE and BUFFERING clear it.
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    isReady = false
                    externalScope.launch {
                        PlaybackIdleListener(this@PlayerManagerImpl).run()
                    }
                }
                Player.STATE_BUFFERING -> {
                    isReady = false
                }
                Player.STATE_READY -> {
                    isReady = true
                }
                Player.STATE_ENDED -> {
                    externalScope.launch {
                        PlaybackDoneListener(this@PlayerManagerImpl).run()
                    }
                }
            }
        }

        // Decoder-init and license failures are retried once. The first one sets the flag and
        // reloads through the L3 path. If that load fails with either code again, the flag is
        // already set, so the error falls through and is reported. Behind-live-window errors are
        // never reported: the player jumps back to the live default position and prepares again.
        override fun onPlayerError(error: PlaybackException) {
            when (error.errorCode) {
                PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
                PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> {
                    if (!fallbackToWidevineL3) {
                        // retry once with Widevine L3
                        Log.d("PlayerManager", " forcing widevine L3")
                        fallbackToWidevineL3 = true
                        // Loads on localPlayer, whatever currentPlayer is.
                        this@PlayerManagerImpl.playMediaItemForceWidevineL3()
                        return
                    }
                }
                PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                    currentPlayer.seekToDefaultPosition()
                    currentPlayer.prepare()
                    return
                }
            }
            eventManager.notifyError(ExoPlayerError.fromException(error))
            Log.d(TAG, " ${error.errorCode}  desc: $error")
        }
    }

    /**
     * Starting and resuming mark the Cast route and pause playback. Failures and ending fall back
     * to local. Started and ended only send notifications. The actual player swap happens through
     * onCastSessionAvailable.
     */
    private val castSessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
            // do nothing
        }

        override fun onSessionSuspended(castSession: CastSession, reason: Int) {
            // do nothing
        }

        override fun onSessionStarting(castSession: CastSession) {
            prepareForCasting(castSession)
        }

        override fun onSessionEnding(castSession: CastSession) {
            onCastSessionUnavailable()
        }

        override fun onSessionResuming(castSession: CastSession, sessionId: String) {
            prepareForCasting(castSession)
        }

        override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
            onCastSessionUnavailable()
        }

        override fun onSessionStarted(castSession: CastSession, sessionId: String) {
            externalScope.launch {
                notifyCastSessionStarted()
            }
        }

        override fun onSessionStartFailed(castSession: CastSession, error: Int) {
            onCastSessionUnavailable()
        }

        override fun onSessionEnded(castSession: CastSession, error: Int) {
            externalScope.launch {
                notifyCastSessionEnded()
            }
        }
    }

    private val castStateListener = CastStateListener {
        // Any state other than NO_DEVICES_AVAILABLE counts as available, including NOT_CONNECTED.
        _isCastAvailable.value = it != CastState.NO_DEVICES_AVAILABLE
    }

    /**
     * Registered in onCastSessionAvailable at a 1000 ms interval. If both values are negative,
     * nothing happens. If only the duration is negative, the update goes to
     * castPlayerProgressUpdates. Otherwise emitPlayerProgress receives the duration first and the
     * current time second, the reverse of the callback's order.
     */
    private val castPlayerProgressListener =
        RemoteMediaClient.ProgressListener { currentTime, duration ->
            when {
                currentTime < 0 && duration < 0 -> { }
                duration < 0 -> {
                    // no duration available
                    externalScope.launch {
                        castPlayerProgressUpdates()
                    }
                }
                else -> {
                    externalScope.launch {
                        emitPlayerProgress(duration, currentTime)
                    }
                }
            }

        }

    private val castClientStatusCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            castSession?.remoteMediaClient?.mediaInfo?.mediaTracks?.let {
                // An empty or missing track list from the receiver leaves the previous
                // mediaOptions untouched.
                if (it.isEmpty()) return@let
                _mediaOptions.value = PlayerMediaOptions.fromCastTracks(
                    it,
                    castSession?.remoteMediaClient?.mediaStatus?.activeTrackIds ?: longArrayOf()
                )
            }
            // The receiver's mute flag is passed on to VolumeStateUpdater on each status update,
            // so the volume state follows mutes made on the receiver.
            castSession?.isMute?.let {
                externalScope.launch {
                    VolumeStateUpdater(this@PlayerManagerImpl, it).update()
                }
            }
        }

        override fun onMediaError(error: MediaError) {
            // Receiver media errors are only logged and never reach eventManager.
            Log.d(TAG, "onMediaError: ${error.type} ${error.reason}")
        }
    }

    /**
     * Messages in any other namespace are dropped. A payload that is not a valid CastEvent is
     * logged and swallowed, so no exception escapes into the Cast callback.
     */
    private val castCustomChannel = Cast.MessageReceivedCallback { _, namespace, message ->
        when (namespace) {
            CAST_NAMESPACE -> {
                Log.d(TAG, "Received message: $message")
                try {
                    val event = json.decodeFromString(CastEvent.serializer(), message)
                    externalScope.launch {
                        CastEventEmitter(this@PlayerManagerImpl, event).emit()
                    }
                } catch (ex: Exception) {
                    Log.e(TAG, "Failed to decode message: $message", ex)
                }
            }
        }
    }

    init {
        // init player volume from the system stream volume
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Any nonzero music stream volume maps to full player volume. For example, stream volume 3
        // gives 1f and the on state, while 0 gives 0f and muted.
        val volume =
            if (audioManager.getStreamVolume(
                    AudioManager.STREAM_MUSIC
                ) == 0
            ) 0f else 1f
        currentPlayer.volume = volume
        externalScope.launch {
            _volumeState.emit(
                if (volume == 0f)
                    PlayerVolumeState.muted else PlayerVolumeState.on
            )
        }
        // restore user preferences
        val params = localPlayer.trackSelectionParameters.buildUpon()
        // A missing key leaves that language at the player's default.
        storage.getString(AUDIO_LOCALE_PREF_KEY, null)?.let {
            params.setPreferredAudioLanguage(it)
        }
        storage.getString(SUBTITLES_LOCALE_PREF_KEY, null)?.let {
            params.setPreferredTextLanguage(it)
        }
        // currentPlayer is still the local player here, so this sets the ExoPlayer's parameters.
        currentPlayer.trackSelectionParameters = params.build()
        externalScope.launch {
            CurrentTimelineFlow(LocalPlayerFilterFlow(tickHandler.uiTickFlow, this@PlayerManagerImpl), this@PlayerManagerImpl)
                .flowOn(uiDispatcher)
                .collect(DurationUpdateCollector(this@PlayerManagerImpl))
        }
        externalScope.launch {
            withContext(uiDispatcher) {
                TickLoop(this@PlayerManagerImpl).collectTicks()
            }
        }
        localPlayer.addListener(playerListener)
        externalScope.launch {
            withContext(uiDispatcher) {
                // Runs on uiDispatcher after init has returned, so castContext and castPlayer stay
                // null until this coroutine runs.
                CastContextSetup(this@PlayerManagerImpl).setup()
            }
        }
    }

    /**
     * If the requested player is already current, this only resumes a loaded item. Otherwise it
     * captures a resume position from the old player, stops and clears it, carries its track
     * parameters over with the saved languages on top, syncs mute to both routes and loads the
     * item on the new player. For example, local VOD at 95 000 ms switched to cast gives
     * playCastMedia(95000), while a live stream passes C.TIME_UNSET so the receiver starts at its
     * default position.
     */
    private fun setCurrentPlayer(player: Player) {
        if (player == currentPlayer) {
            if (currentMediaItem != null && !currentPlayer.isPlaying) {
                currentPlayer.play()
            }
            return
        }
        val oldPlayer = currentPlayer
        val playbackState = oldPlayer.playbackState
        // Cleared so no stale READY from the old player lets play/pause changes through before the
        // new player is ready.
        isReady = false
        // Each route starts without the forced-L3 fallback, so a later local load plays normally
        // and its first DRM or decoder error is retried again.
        fallbackToWidevineL3 = false
        val playbackPositionMs = if (playbackState != Player.STATE_ENDED) {
            val isCurrentMediaItemDynamic =
                if (oldPlayer == castPlayer) {
                    castSession?.remoteMediaClient?.mediaInfo?.streamType == MediaInfo.STREAM_TYPE_LIVE
                } else {
                    // On the local player an empty timeline also counts as dynamic, so no position
                    // is carried over when nothing is known about the item.
                    oldPlayer.currentTimeline.isEmpty ||
                        oldPlayer.isCurrentMediaItemLive
                }
            val position = if (oldPlayer.currentPosition >= 0 && !isCurrentMediaItemDynamic)
                oldPlayer.currentPosition
            else
                C.TIME_UNSET
            oldPlayer.stop()
            oldPlayer.clearMediaItems()
            position
        } else {
            C.TIME_UNSET
        }
        // Built from the old player so its overrides carry over; the saved languages then replace
        // its preferred languages.
        val params = oldPlayer.trackSelectionParameters.buildUpon()
        storage.getString(AUDIO_LOCALE_PREF_KEY, null)?.let {
            params.setPreferredAudioLanguage(it)
        }
        storage.getString(SUBTITLES_LOCALE_PREF_KEY, null)?.let {
            params.setPreferredTextLanguage(it)
        }
        currentPlayer = player
        player.trackSelectionParameters = params.build()
        // Set on localPlayer even when switching to cast, so a later return to local keeps the
        // mute state.
        localPlayer.volume =
            if (_volumeState.value == PlayerVolumeState.muted) 0f else 1f
        castSession?.setMute(_volumeState.value == PlayerVolumeState.muted)
        if (currentPlayer == castPlayer) {
            playCastMedia(playbackPositionMs)
        } else {
            currentMediaItem?.let {
                // With C.TIME_UNSET the item starts at its default position.
                currentPlayer.setMediaItem(it, playbackPositionMs)
            }
            currentPlayer.playWhenReady = true
            currentPlayer.prepare()
        }
    }

    /**
     * Removes both saved languages and resets preferred languages and overrides. Parameters built
     * from currentPlayer are applied to both players, so the reset survives a route change.
     */
    override fun clearUserSettings() {
        val editor = storage.edit()
        editor.remove(AUDIO_LOCALE_PREF_KEY)
        editor.remove(SUBTITLES_LOCALE_PREF_KEY)
        editor.apply()
        val params = currentPlayer.trackSelectionParameters.buildUpon()
            .setPreferredTextLanguage(null)
            .setPreferredAudioLanguage(null)
            .clearOverrides()
            .build()
        localPlayer.trackSelectionParameters = params
        castPlayer?.trackSelectionParameters = params
    }

    override fun control(command: PlayerCommand) {
        when (command) {
            is PlayerCommand.Play -> {
                currentPlayer.play()
            }
            is PlayerCommand.Pause -> {
                currentPlayer.pause()
            }
            is PlayerCommand.Restart -> {
                currentPlayer.seekTo(0L)
            }
            is PlayerCommand.SeekBwd -> {
                // Example: at 30 000 ms, SeekBwd seeks to 20 000 ms and SeekFwd to 40 000 ms.
                currentPlayer.seekTo(currentPlayer.currentPosition - SEEK_DURATION * 1000)
            }
            is PlayerCommand.SeekFwd -> {
                currentPlayer.seekTo(currentPlayer.currentPosition + SEEK_DURATION * 1000)
            }
            is PlayerCommand.SeekToLive -> {
                // Ignored when the timeline is empty or the first window's duration is unset.
                // Otherwise it seeks to that window's default position and plays.
                if (currentPlayer.currentTimeline.isEmpty) return
                val window = currentPlayer.currentTimeline.getWindow(0, Timeline.Window())
                if (window.durationMs == C.TIME_UNSET) {
                    return
                }
                currentPlayer.seekTo(window.defaultPositionMs)
                currentPlayer.play()
            }
            is PlayerCommand.Seek -> {
                // command.value is in seconds, e.g. 12 becomes 12000 ms.
                currentPlayer.seekTo(
                    command.value * 1000
                )
            }
            is PlayerCommand.SelectMediaOption -> {
                // On cast, the remote track is switched and its language saved. Locally,
                // command.track.id is used as an index into currentTracks.groups, and the override
                // selects track 0 of that group. Only AUDIO and TEXT selections are saved; on the
                // local path they are saved only after a group is found.
                var preferenceKey: String? = null
                if (currentPlayer == castPlayer) {
                    selectCastTrack(command.track)
                    when (command.track.type) {
                        TrackType.AUDIO ->
                            preferenceKey = AUDIO_LOCALE_PREF_KEY
                        TrackType.TEXT ->
                            preferenceKey = SUBTITLES_LOCALE_PREF_KEY
                        else -> { }
                    }
                    preferenceKey?.let {
                        val editor = storage.edit()
                        editor.putString(it, command.track.code)
                        editor.apply()
                    }
                    return
                }
                val trackGroup =
                    currentPlayer.currentTracks.groups
                        .get(command.track.id)
                trackGroup?.let {
                    val params = currentPlayer.trackSelectionParameters.buildUpon()
                        .setOverrideForType(
                            TrackSelectionOverride(it.mediaTrackGroup, 0)
                        )
                    when (command.track.type) {
                        TrackType.AUDIO -> {
                            params.setPreferredAudioLanguage(command.track.code)
                            preferenceKey = AUDIO_LOCALE_PREF_KEY
                        }
                        TrackType.TEXT -> {
                            params.setPreferredTextLanguage(command.track.code)
                            preferenceKey = SUBTITLES_LOCALE_PREF_KEY
                        }
                        else -> { }
                    }
                    currentPlayer.trackSelectionParameters = params.build()
                    preferenceKey?.let {
                        val editor = storage.edit()
                        editor.putString(it, command.track.code)
                        editor.apply()
                    }
                }
            }
            is PlayerCommand.SubtitlesOff -> {
                // The saved subtitle language is removed on both routes. On cast, passing null to
                // selectCastTrack drops the active text track and keeps the audio track.
                if (currentPlayer == castPlayer) {
                    selectCastTrack(null)
                } else {
                    currentPlayer.trackSelectionParameters =
                        currentPlayer.trackSelectionParameters.buildUpon()
                            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                            .setPreferredTextLanguage(null)
                            .build()
                }
                val editor = storage.edit()
                editor.remove(SUBTITLES_LOCALE_PREF_KEY)
                editor.apply()
            }
            is PlayerCommand.MuteVolume -> {
                // Cast mute goes to the receiver; local mute sets volume to 0 or 1. Either way the
                // new state is emitted.
                if (currentPlayer == castPlayer) {
                    castSession?.setMute(command.mute)
                } else {
                    currentPlayer.volume =
                        if (command.mute) 0f else 1f
                }
                externalScope.launch {
                    _volumeState.emit(
                        if (command.mute) PlayerVolumeState.muted else PlayerVolumeState.on
                    )
                }
            }
            else -> { }
        }
    }

    override fun playMedia(asset: MediaAsset) {
        // Locally the id comes from the item the ExoPlayer actually holds; on cast it comes from
        // the last item built here.
        val currentMediaItem =
            if (currentPlayer == localPlayer)
                currentPlayer.currentMediaItem
            else this.currentMediaItem
        // For example, with content A loaded and playing, playMedia(A) does nothing; if A is
        // paused, it only resumes.
        if (currentMediaItem?.mediaId == asset.contentId &&
            _state.value != PlayerState.idle
        ) {
            // same media already loaded
            if (_state.value == PlayerState.paused) {
                currentPlayer.play()
            }
            return
        }
        // The setter rebuilds currentMediaItem before the branches below read it.
        currentMediaAsset = asset
        if (currentPlayer == castPlayer) {
            // casting
            playCastMedia()
        } else if (fallbackToWidevineL3) {
            playMediaItemForceWidevineL3()
        } else {
            // from beginning
            this.currentMediaItem?.let {
                currentPlayer.setMediaItem(it)
            }
            // This starts from the default position: the stream start for VOD, the live edge for
            // live content.
            currentPlayer.seekToDefaultPosition()
            currentPlayer.playWhenReady = true
            currentPlayer.prepare()
        }
    }

    /**
     * Builds a DashMediaSource with its own DRM session manager whose FrameworkMediaDrm asks for
     * the L3 security level. If Widevine is unsupported, it gets a DummyExoMediaDrm instead. If no
     * item has been built, the local player is stopped.
     */
    private fun playMediaItemForceWidevineL3() {
        currentMediaItem?.let {
            val licenseURL =
                it.playbackProperties
                    ?.drmConfiguration?.licenseUri.toString()
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            val drmCallback = HttpMediaDrmCallback(licenseURL, httpDataSourceFactory)
            val drmSessionManager = DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(
                    C.WIDEVINE_UUID
                ) { uuid ->
                    try {
                        FrameworkMediaDrm.newInstance(uuid).apply {
                            setPropertyString("securityLevel", "L3")
                        }
                    } catch (e: UnsupportedDrmException) {
                        DummyExoMediaDrm()
                    }
                }
                .build(drmCallback)

            // Chunk and manifest loading share one DefaultDataSourceFactory.
            val sharedDataSourceFactory = DefaultDataSourceFactory(context)
            val mediaSource =
                DashMediaSource.Factory(
                    DefaultDashChunkSource.Factory(sharedDataSourceFactory),
                    DefaultDataSourceFactory(context, null, sharedDataSourceFactory)
                )
                    .setDrmSessionManagerProvider {
                        drmSessionManager
                    }
                    .createMediaSource(it)
            localPlayer.setMediaSource(mediaSource)
            localPlayer.playWhenReady = true
            localPlayer.prepare()
        } ?: localPlayer.stop()
    }

    /**
     * Marks the Cast route with the device name, or an empty string if there is none, and pauses
     * the current player. The swap to castPlayer happens later, in onCastSessionAvailable.
     */
    private fun prepareForCasting(castSession: CastSession) {
        val device = castSession.castDevice
        val deviceName = device?.friendlyName ?: ""
        _routeMode.value = PlayerRouteMode.Cast(deviceName)
        currentPlayer.pause()
    }

    /**
     * Fetches the endpoints in externalScope, then passes them and the position to the
     * two-argument playCastMedia on uiDispatcher.
     */
    private fun playCastMedia(
        currentTime: Long = C.TIME_UNSET
    ) {
        externalScope.launch {
            val endpoints = apiManager.endpoints()
            withContext(uiDispatcher) {
                playCastMedia(endpoints, currentTime)
            }
        }
    }

    /**
     * Reads the receiver's active audio and text ids, replaces the one of the same kind as the
     * chosen track (any non-TEXT type is treated as audio), sends the combined list and mirrors it
     * in mediaOptions. For example, with active [2 audio, 5 text], choosing text 7 gives [2, 7],
     * and null gives [2].
     */
    private fun selectCastTrack(track: Track?) {
        val client =
            castContext?.sessionManager?.currentCastSession
                ?.remoteMediaClient ?: return
        val mediaInfo = client.mediaInfo ?: return
        val mediaTracks = mediaInfo.mediaTracks ?: return
        val status = client.mediaStatus
        val activeTrackIds = status?.activeTrackIds ?: longArrayOf()
        var selectedAudioTrackId =
            mediaTracks.firstOrNull {
                it.type == MediaTrack.TYPE_AUDIO &&
                    activeTrackIds.contains(it.id)
            }?.id
        var selectedTextTrackId =
            mediaTracks.firstOrNull {
                it.type == MediaTrack.TYPE_TEXT &&
                    activeTrackIds.contains(it.id)
            }?.id
        track?.let {
            if (it.type == TrackType.TEXT) {
                selectedTextTrackId = it.id.toLong()
            } else {
                selectedAudioTrackId = it.id.toLong()
            }
            // reset the active tracks before applying the new selection
            client.setActiveMediaTracks(longArrayOf()) ?: run {
                selectedTextTrackId = null
            }
        } ?: run {
            selectedTextTrackId = null
        }
        val newActiveTracks = mutableListOf<Long>()
        selectedAudioTrackId?.let { newActiveTracks.add(it) }
        selectedTextTrackId?.let { newActiveTracks.add(it) }
        client.setActiveMediaTracks(newActiveTracks.toLongArray())
        _mediaOptions.value = PlayerMediaOptions.fromCastTracks(
            mediaTracks,
            newActiveTracks.toLongArray()
        )
    }

    /**
     * Called again from onStart. castPlayer is not recreated, but the listeners that onStop
     * removed are registered again.
     */
    internal fun setupCastContext(castContext: CastContext) {
        if (castPlayer == null) {
            castPlayer = CastPlayer(castContext, CustomMediaItemConverter()).also { player ->
                player.addListener(playerListener)
            }
        }
        if (castPlayer?.isCastSessionAvailable == true) {
            onCastSessionAvailable()
        } else {
            onCastSessionUnavailable()
        }
        _isCastAvailable.value = castContext.castState != CastState.NO_DEVICES_AVAILABLE

        castContext.addCastStateListener(castStateListener)

        castPlayer?.setSessionAvailabilityListener(this)

        castContext.sessionManager.addSessionManagerListener(castSessionListener, CastSession::class.java)
    }

    /**
     * Attaches the progress listener (1 s), the status callback and the custom message channel to
     * the current session, then routes playback to castPlayer.
     */
    override fun onCastSessionAvailable() {
        if (castSession != null) return
        castSession = castContext?.sessionManager?.currentCastSession
        Log.d(TAG, "Cast session ${castSession?.sessionId}")
        castSession?.let { session ->
            val device = session.castDevice
            val deviceName = device?.friendlyName ?: ""
            _routeMode.value = PlayerRouteMode.Cast(deviceName)
            session.remoteMediaClient?.let { client ->
                client.addProgressListener(castPlayerProgressListener, 1000L)
                client.registerCallback(castClientStatusCallback)
            }
            session.setMessageReceivedCallbacks(CAST_NAMESPACE, castCustomChannel)
        }
        castPlayer?.let {
            setCurrentPlayer(it)
        }
    }

    /**
     * Switches the route to Local first and moves playback back to the local player when casting.
     * It then detaches the session listeners; with no session held, that step does nothing.
     */
    override fun onCastSessionUnavailable() {
        _routeMode.value = PlayerRouteMode.Local
        if (currentPlayer == castPlayer) {
            setCurrentPlayer(localPlayer)
        }
        castSession?.let { session ->
            session.removeMessageReceivedCallbacks(CAST_NAMESPACE)
            session.remoteMediaClient?.let { client ->
                client.removeProgressListener(castPlayerProgressListener)
            }
            session.remoteMediaClient?.unregisterCallback(castClientStatusCallback)
        }
        castSession = null
    }

    /**
     * Re-runs the cast setup when a context is known and lets local playback resume.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        castContext?.let {
            setupCastContext(it)
        }
        if (currentPlayer == localPlayer) {
            localPlayer.playWhenReady = true
        }
    }

    /**
     * Detaches the remote client listeners and the session, availability and cast-state listeners,
     * then pauses local playback by clearing playWhenReady. castSession becomes null, so the next
     * availability callback attaches everything again.
     */
    override fun onStop(owner: LifecycleOwner) {
        castSession?.let { session ->
            session.remoteMediaClient?.let { client ->
                client.removeProgressListener(castPlayerProgressListener)
            }
            session.remoteMediaClient?.unregisterCallback(castClientStatusCallback)
        }
        castSession = null
        castContext?.sessionManager?.removeSessionManagerListener(castSessionListener, CastSession::class.java)
        castPlayer?.setSessionAvailabilityListener(null)
        castContext?.removeCastStateListener(castStateListener)
        localPlayer.playWhenReady = false
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Stops the local player.
        localPlayer.stop()
        super.onDestroy(owner)
    }
}

/*
 * Hosts the video player screen: it arranges the player, channel list and two bottom sheets,
 * manages screen orientation and picture-in-picture, and passes control requests to the view
 * model. onCreate injects dependencies before anything reads them, then wires sheet callbacks, the
 * orientation listener, the PiP broadcast receiver and coroutines that collect view-model flows
 * while the activity is started. Orientation is locked to a sensor variant whenever the code
 * forces landscape or portrait, and an OrientationEventListener releases that lock once the device
 * is physically held in the shown orientation. PiP buttons, broadcasts and media-session callbacks
 * all end in PlayerViewModel.control, and onDestroy releases the session, receiver and listener.
 */
package de.velrinex.player

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Bundle
import android.provider.Settings
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.util.Rational
import android.view.OrientationEventListener
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback

import de.velrinex.player.data.EventManager
import de.velrinex.player.data.PlayerConfig
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.ThemeManager
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.PlayerEvent
import de.velrinex.player.data.models.PlayerState
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.Theme
import de.velrinex.player.data.models.TrackingAction
import de.velrinex.player.databinding.ActivityPlayerBinding
import de.velrinex.player.ui.common.HintDialogFragment
import de.velrinex.player.ui.player.ChannelListFragment
import de.velrinex.player.ui.player.FavoritesFragment
import de.velrinex.player.ui.player.LiveModeDialogFragment
import de.velrinex.player.ui.player.MediaOptionsFragment
import de.velrinex.player.ui.player.PlayerComponent
import de.velrinex.player.ui.player.PlayerViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PlayerActivity : AppCompatActivity() {
    lateinit var playerComponent: PlayerComponent

    @Inject
    lateinit var eventManager: EventManager

    @Inject
    lateinit var playerManager: PlayerManager

    @Inject
    lateinit var themeManager: ThemeManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var playerConfig: PlayerConfig

    /**
     * Assigned in onCreate and enabled only by startCheckingForOrientationAlignment; it disables
     * itself once it has scheduled and run an unlock.
     */
    private lateinit var deviceOrientation: OrientationEventListener

    /**
     * Built lazily with the injected factory, so the first access must come after
     * playerComponent.inject(this).
     */
    private val viewModel: PlayerViewModel by viewModels {
        viewModelFactory
    }

    // Job for delayed task that allows temporarily rotating in a different orientation than the fixed one
    private var unlockOrientationJob: Job? = null

    /**
     * Local copy of viewModel.isCasting, kept so enterPiP can decide synchronously without
     * collecting the flow.
     */
    private var isCasting = false

    private var _binding: ActivityPlayerBinding? = null
    /**
     * Valid only between inflation in onCreate and the reset in onDestroy; any access outside that
     * span throws a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Lets media buttons reach the player through MediaSessionCallback; released in onDestroy.
     */
    private lateinit var mediaSession: MediaSessionCompat

    /**
     * Step order matters here: system bars are hidden before the window content exists, injection
     * precedes the night-mode setup and super.onCreate, and the view model is first touched only
     * after injection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hide system bars before view is created.
        hideSystemBars()

        // Each activity instance gets its own component; the injected managers and config come
        // from it.
        playerComponent =
            (application as PlayerApplication).playerLibComponent.playerComponent().create()
        playerComponent.inject(this)
        // Apply night mode from the theme configuration. Set before super.onCreate, so AppCompat
        // applies it at creation instead of recreating the activity (whose onDestroy would report
        // a dismiss).
        delegate.localNightMode = themeManager.config.nightMode
        super.onCreate(savedInstanceState)

        _binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // PlayerManager follows this activity's lifecycle events from here on.
        lifecycle.addObserver(playerManager)

        mediaSession = MediaSessionCompat(this, TAG).apply {
            setCallback(MediaSessionCallback())
            isActive = true
        }

        /* Setup bottom sheets for favorites and media options */
        val backdrop = binding.backdrop
        // One callback is shared by both sheets, so expanding either one locks rotation and
        // collapsing either one unlocks it.
        val bottomSheetCallback: BottomSheetCallback = object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        backdrop.visibility = View.GONE
                        // Enable possible device rotation through rotation sensor
                        requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Fix current device orientation
                        val orientation = resources.configuration.orientation
                        requestedOrientation = if (orientation == ORIENTATION_LANDSCAPE)
                            SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        else
                            SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    }
                }
            }

            // slideOffset runs from 0 when collapsed to 1 when expanded, so the backdrop fades in
            // proportionally as a sheet is dragged up.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backdrop.visibility = View.VISIBLE
                backdrop.alpha = slideOffset
            }
        }

        val favoriteBehavior = BottomSheetBehavior.from(binding.favoritesBottomSheet)
        favoriteBehavior.addBottomSheetCallback(bottomSheetCallback)
        // Caps each sheet at 80% of the display height, e.g. 2400 px tall gives a maxHeight of
        // 1920 px.
        favoriteBehavior.maxHeight = (resources.displayMetrics.heightPixels * 0.8F).toInt()

        val mediaOptionsBehavior = BottomSheetBehavior.from(binding.mediaOptionsFragment)
        mediaOptionsBehavior.addBottomSheetCallback(bottomSheetCallback)
        mediaOptionsBehavior.maxHeight = (resources.displayMetrics.heightPixels * 0.8F).toInt()

        // Tapping the dimmed backdrop collapses both sheets, whichever one is open.
        backdrop.setOnClickListener {
            favoriteBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            mediaOptionsBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // Catch-up mode never shows the channel list, so the player takes the full height
        // regardless of orientation; updateLayoutOrientation leaves this mode alone.
        if (playerConfig.mode == StreamMode.CATCHUP) {
            binding.channelListFragmentContainer.visibility = View.GONE
            ConstraintSet().also {
                it.clone(binding.root)
                it.constrainPercentHeight(binding.playerFragmentContainer.id, 1.0F)
                it.applyTo(binding.root)
            }
        }

        updateLayoutOrientation(resources.configuration.orientation)

        // Captured by the controls collector below, which skips PiP parameter updates entirely on
        // devices without the feature.
        var isPiPSupported = false

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            isPiPSupported = true
            // Sets empty default parameters up front, before any playback state is known.
            val defaultParams = PictureInPictureParams.Builder().build()
            viewModel.setPiPSupport(true)
            setPictureInPictureParams(defaultParams)
        }

        // Schedules a delayed unlock when the physical device angle matches the orientation
        // currently shown and no sheet is expanded.
        deviceOrientation = object: OrientationEventListener(this) {
            override fun onOrientationChanged(devOrientation: Int) {
                // Must return early if orientation is unknown to avoid checks against unknown orientations
                if (devOrientation < 0) {
                    // Orientation changes to android.view.OrientationEventListener.ORIENTATION_UNKNOWN
                    return
                }

                // A non-null job blocks further scheduling; it stays set after completion until
                // startCheckingForOrientationAlignment clears it, so only one unlock happens per
                // check.
                if (unlockOrientationJob == null && isDeviceAlignedToTargetOrientation(devOrientation)
                    && favoriteBehavior.state != BottomSheetBehavior.STATE_EXPANDED
                    && mediaOptionsBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    // Allows temporary rotating away from the requested orientation
                    unlockOrientationJob = lifecycleScope.launch {
                        // Waiting some time before unlocking the orientation.
                        delay(1000)
                        // Guards against a cancellation that lands between the delay and the
                        // unlock, such as a focus change restarting the check.
                        if (isActive) {
                            // Enable device rotation through rotation sensor
                            requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
                            // Once the lock is released, sensor rotation handles orientation, so
                            // the listener stops until the next check re-enables it.
                            disable()
                        }
                    }
                }
            }
        }

        // Receives the broadcasts fired by the PiP RemoteActions, whose intents carry
        // ACTION_PIP_CONTROL.
        ActivityCompat.registerReceiver(
            this,
            broadcastReceiver,
            IntentFilter(ACTION_PIP_CONTROL),
            ContextCompat.RECEIVER_EXPORTED
        )

        // All collectors below run only while the activity is at least STARTED and are cancelled
        // when it stops, then relaunched on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Reload all fragments if theme is changed explicitly
                    themeManager.theme.drop(1).collect {
                        // drop(1) skips the value current at collection start, so fragments are
                        // replaced only when the theme changes afterwards and pick up the new
                        // theme on recreation.
                        supportFragmentManager.beginTransaction().apply {
                            replace(binding.channelListFragmentContainer.id, ChannelListFragment())
                            replace(binding.favoritesBottomSheet.id, FavoritesFragment())
                            replace(binding.mediaOptionsFragment.id, MediaOptionsFragment())
                            commit()
                        }
                    }
                }

                launch {
                    viewModel.requestLiveMode.collect {
                        // A null value means no live-mode request is pending, so nothing is shown
                        // or tracked.
                        if (it != null) {
                            eventManager.notifyTrackingEvent(TrackingAction.LiveModeDialogShown)
                            val dialog = LiveModeDialogFragment(it)
                            dialog.show(supportFragmentManager, "liveModeDialog")
                        }
                    }
                }

                launch {
                    viewModel.isCasting.collect {
                        isCasting = it
                    }
                }

                launch {
                    // Pairs the latest controls state with timeshift availability so PiP buttons
                    // are rebuilt whenever either changes.
                    viewModel.controlsUi.combine(viewModel.isTimeshiftAvailable) { ui, timeshift ->
                        ui to timeshift
                    }.collect {
                        if (!isPiPSupported) return@collect

                        val isPlaying = it.first.status == PlayerState.playing

                        var allowPause = false
                        val supportRwd: Boolean
                        var supportFfwd = false

                        // The when covers each stream mode so supportRwd, declared val without a
                        // value, is assigned exactly once.
                        when (it.first.mode) {
                            // Live streams never rewind or fast-forward; pausing is offered only
                            // when timeshift is available.
                            StreamMode.LIVE -> {
                                supportRwd = false
                                allowPause = it.second
                            }
                            // Catch-up and restart always allow pause and rewind; fast-forward
                            // depends on ffwdAllowed from the controls state.
                            StreamMode.CATCHUP, StreamMode.RESTART -> {
                                allowPause = true
                                supportFfwd = it.first.ffwdAllowed
                                supportRwd = true
                            }
                        }

                        updatePictureInPictureParams(isPlaying, allowPause, supportRwd, supportFfwd)
                    }
                }

                launch {
                    viewModel.onPlayerEvent.collect { event ->
                        when (event) {
                            PlayerEvent.fskRestricted -> {
                                val title = getString(R.string.fsk_dialog_headline)
                                val text = getString(R.string.fsk_dialog_message)

                                // Dismissing the age-restriction hint ends the activity only in
                                // catch-up mode; other modes stay open.
                                HintDialogFragment(title, text) {
                                    if (viewModel.mode.value == StreamMode.CATCHUP) {
                                        finish() }
                                }.show(supportFragmentManager, "hint")
                            }
                            PlayerEvent.streamBandwidthLimited -> {
                                val tag = PlayerEvent.streamBandwidthLimited.toString()
                                // Make sure that only one dialog of the same type is shown at a time.
                                if (supportFragmentManager.findFragmentByTag(tag) == null) {
                                    val title = getString(R.string.player_event_dialog_headline)
                                    val text = getString(R.string.player_event_bandwidth_limited_message)

                                    HintDialogFragment(title, text).show(
                                        supportFragmentManager,
                                        tag
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs for configuration changes the activity handles itself, re-laying out for the new
     * orientation and mirroring system night mode into the theme, which in turn triggers the
     * fragment reload above.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutOrientation(newConfig.orientation)
        // Track user-specific system theme changes
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // UI_MODE_NIGHT_UNDEFINED matches neither branch and leaves the theme unchanged.
            Configuration.UI_MODE_NIGHT_YES ->
                themeManager.setTheme(Theme.DARK)
            Configuration.UI_MODE_NIGHT_NO ->
                themeManager.setTheme(Theme.LIGHT)
        }
    }

    /**
     * Values other than landscape or portrait (e.g. ORIENTATION_UNDEFINED) change nothing.
     */
    private fun updateLayoutOrientation(orientation: Int) {
        when(orientation) {
            ORIENTATION_LANDSCAPE -> {
                viewModel.updateOrientation(false)
                // Only live and restart modes show a channel list; in landscape the player gets
                // 100% height, in portrait it gets 40% with the list below.
                if (playerConfig.mode == StreamMode.LIVE || playerConfig.mode == StreamMode.RESTART) {
                    // Hide channel list fragment container. The fragment itself stays intact.
                    binding.channelListFragmentContainer.visibility = View.GONE
                    ConstraintSet().also {
                        it.clone(binding.root)
                        it.constrainPercentHeight(binding.playerFragmentContainer.id, 1.0F)
                        it.applyTo(binding.root)
                    }
                }
            }
            ORIENTATION_PORTRAIT -> {
                viewModel.updateOrientation(true)
                if (playerConfig.mode == StreamMode.LIVE || playerConfig.mode == StreamMode.RESTART) {
                    // Revert constraint changes to restore portrait layout with channel list fragment.
                    ConstraintSet().also {
                        it.clone(binding.root)
                        it.constrainPercentHeight(binding.playerFragmentContainer.id, 0.4F)
                        it.applyTo(binding.root)
                    }
                    binding.channelListFragmentContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The bars are hidden but can be revealed briefly by a swipe from the screen edge.
     */
    private fun hideSystemBars() {
        ViewCompat.getWindowInsetsController(window.decorView)?.apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * The system calls this when the user navigates away, e.g. by pressing Home, which is the
     * trigger for entering PiP.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPiP()
    }

    /**
     * Regaining focus restarts the orientation check, dropping any pending unlock.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            startCheckingForOrientationAlignment()
        }
    }

    /**
     * Expanding the sheet fires the shared callback, which locks the orientation and shows the
     * backdrop.
     */
    fun showFavorites() {
        // Use BottomSheetBehaviors to expand them
        BottomSheetBehavior.from(binding.favoritesBottomSheet).state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    fun dismissFavorites() {
        // Use BottomSheetBehaviors to collapse them
        BottomSheetBehavior.from(binding.favoritesBottomSheet).state =
            BottomSheetBehavior.STATE_COLLAPSED
    }

    fun showMediaOptions() {
        // Use BottomSheetBehaviors to expand them
        BottomSheetBehavior.from(binding.mediaOptionsFragment).state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    fun dismissMediaOptions() {
        // Use BottomSheetBehaviors to collapse them
        BottomSheetBehavior.from(binding.mediaOptionsFragment).state =
            BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Cancels any pending unlock and clears the job so the listener may schedule a new one.
     */
    private fun startCheckingForOrientationAlignment() {
        unlockOrientationJob?.cancel()
        unlockOrientationJob = null

        var isRotationSensorEnabled = true
        try {
            // A value other than 1 means the user turned auto-rotate off; the listener then stays
            // off and the forced orientation holds.
            if (Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION) != 1) {
                isRotationSensorEnabled = false
            }
        } catch (e: Settings.SettingNotFoundException) {
            // If the setting cannot be read, the listener is not enabled, though the old job has
            // already been cancelled.
            return
        }

        // Only a fixed requested orientation needs releasing, and only on hardware that reports
        // orientation.
        if (isRotationSensorEnabled && requestedOrientation != SCREEN_ORIENTATION_UNSPECIFIED) {
            if (deviceOrientation.canDetectOrientation())
                deviceOrientation.enable()
        }
    }

    /**
     * Fullscreen forces sensor landscape and leaving it forces sensor portrait; the following
     * check then releases the lock once the user physically holds the device that way.
     */
    fun onFullscreenChange(enter: Boolean) {
        requestedOrientation =
            if (enter) SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else SCREEN_ORIENTATION_SENSOR_PORTRAIT
        startCheckingForOrientationAlignment()
    }

    /**
     * The casting check runs first, so while casting neither the view model nor the system is told
     * about PiP.
     */
    fun enterPiP() {
        // Disallow PiP during casting
        if (isCasting) {
            return
        }
        viewModel.onPiP(true)
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            // Enters PiP with no action buttons; later emissions of the controls collector replace
            // them through setPictureInPictureParams.
            enterPictureInPictureMode(updatePictureInPictureParams(false, false, false, false))
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        Log.d(TAG, "onPictureInPictureModeChanged: $isInPictureInPictureMode")

        // Sheets are collapsed on entry since they would not be usable in the small PiP window.
        if (isInPictureInPictureMode) {
            dismissFavorites()
            dismissMediaOptions()
        }

        eventManager.notifyOnPiP(isInPictureInPictureMode)
        eventManager.notifyTrackingEvent(TrackingAction.PiPMode(isInPictureInPictureMode))
        viewModel.onPiP(isInPictureInPictureMode)
    }

    /**
     * DEVICE_ORIENTATION_THRESHOLD is 5, so the accepted sensor angles are 85–95 and 265–275 in
     * landscape, and 355–5 and 175–185 in portrait. Only when the device is held within one of
     * these windows is the temporary unlock scheduled.
     */
    internal fun isDeviceAlignedToTargetOrientation(orientation: Int): Boolean {
        // Compares the sensor angle against the orientation the layout currently shows, not the
        // requested one.
        with (this.resources.configuration.orientation) {
            if (this == ORIENTATION_LANDSCAPE) {
                // Scenario 1: Imagine that you're watching media in landscape orientation with the top of your
                // device to your right.
                return orientation >= DEVICE_ORIENTATION_THRESHOLD * 17 &&
                        orientation <= DEVICE_ORIENTATION_THRESHOLD * 19 ||
                // Scenario 2: If you were to rotate the device 180° (the top of your device to the left),
                // the value would be as follows:
                        orientation >= DEVICE_ORIENTATION_THRESHOLD * 53 &&
                        orientation <= DEVICE_ORIENTATION_THRESHOLD * 55
            } else {
                // Scenario 3: Imagine that now you're watching media in portrait with the device held upright.
                return orientation >= -(DEVICE_ORIENTATION_THRESHOLD) &&
                        orientation <= DEVICE_ORIENTATION_THRESHOLD ||
                        orientation >= 360 - DEVICE_ORIENTATION_THRESHOLD ||
                // Scenario 4: Imagine rotating the device 180° (the device is upside down).
                        orientation >= DEVICE_ORIENTATION_THRESHOLD * 35 &&
                        orientation <= DEVICE_ORIENTATION_THRESHOLD * 37
            }
        }
    }

    /* Create and assign current PictureInPictureParams for the Activity. Source Rect hint is calculated
       from global visible screen boundaries of the player view. */
    internal fun updatePictureInPictureParams(isPlaying: Boolean, allowPause: Boolean,
                                              allowRwd: Boolean, allowFfwd: Boolean): PictureInPictureParams {
        // Fills screenRect with the container's visible area in screen coordinates; an off-screen
        // or unlaid-out view leaves it empty.
        val screenRect = Rect()
        binding.playerFragmentContainer.getGlobalVisibleRect(screenRect)

        // return default PictureInPictureParams if no sourceRectHint could be retrieved
        if (screenRect.isEmpty) return PictureInPictureParams.Builder().build()

        // Fits a 16:9 box inside the visible area: e.g. 2400×1080 gives 1080×16/9 = 1920 < 2400,
        // so 1920×1080; 1080×800 gives 1422 ≥ 1080, so 1080×607 (1080/1.777 truncated).
        val actualPlayerSize: Pair<Int, Int> =
            if (screenRect.height() * (16F / 9F) < screenRect.width()) {
                // Height of rectangle can be used as base to determine width of player.
                val width = (screenRect.height() * (16F / 9F)).toInt()
                width to screenRect.height()
            } else {
                // Width of rectangle can be used as base to determine height of player.
                val height = (screenRect.width() / (16F / 9F)).toInt()
                screenRect.width() to height
            }

        // Centers the 16:9 box; for 2400×1080 xOffset is (2400−1920)/2 = 240, for 1080×800 yOffset
        // is (800−607)/2 = 96 with integer division.
        val xOffset = (screenRect.width() - actualPlayerSize.first) / 2
        val yOffset = (screenRect.height() - actualPlayerSize.second) / 2

        val playerWindowRect = Rect(screenRect.left + xOffset, screenRect.top + yOffset,
                screenRect.right - xOffset, screenRect.bottom - yOffset)

        val paramsBuilder = PictureInPictureParams.Builder()
            .setSourceRectHint(playerWindowRect)
            .setAspectRatio(Rational(16, 9))

        // Buttons are added in display order: rewind, then pause or play, then forward.
        val actions: MutableList<RemoteAction> = mutableListOf()

        if (allowRwd) {
            // Request codes 10 to 13 differ per action because PendingIntent matching ignores
            // extras; a shared code would make the actions collapse into one PendingIntent.
            actions.add(createRemoteAction(R.drawable.ic_hd_fast_rewind, R.string.overlay_rewind_button, 10, CONTROL_REWIND))
        }

        // Pause is offered while playing and play otherwise, but only if pausing is allowed at
        // all.
        if (isPlaying && allowPause) {
            actions.add(createRemoteAction(android.R.drawable.ic_media_pause, R.string.overlay_play_button, 11, CONTROL_PAUSE))
        } else if (allowPause) {
            actions.add(createRemoteAction(android.R.drawable.ic_media_play, R.string.overlay_play_button, 12, CONTROL_PLAY))
        }

        if (allowFfwd) {
            actions.add(createRemoteAction(R.drawable.ic_hd_fast_forward, R.string.overlay_forward_button, 13, CONTROL_FORWARD))
        }

        // Set the available remote actions (possibly none)
        paramsBuilder.setActions(actions)

        // Assigns the parameters to the activity as well as returning them, so callers that ignore
        // the result still update the PiP window.
        val params = paramsBuilder.build()
        setPictureInPictureParams(params)
        return params
    }

    /* Create and return new RemoteAction from defined icons and titles. */
    private fun createRemoteAction(iconId: Int, titleId: Int, requestCode: Int, controlType: Int): RemoteAction {
        // The title doubles as the content description; each button sends a broadcast carrying its
        // control code to broadcastReceiver.
        return RemoteAction(
            Icon.createWithResource(this, iconId),
            getString(titleId),
            getString(titleId),
            PendingIntent.getBroadcast(
                this,
                requestCode,
                Intent(ACTION_PIP_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    /**
     * Reports the dismissal first, then releases the session, receiver and listener before
     * clearing the binding.
     */
    override fun onDestroy() {
        eventManager.notifyOnDismiss()
        mediaSession.release()
        unregisterReceiver(broadcastReceiver)
        deviceOrientation.disable()

        // Cleared before super.onDestroy so nothing afterwards reaches the views through binding.
        _binding = null
        super.onDestroy()
    }

    /**
     * Initialized at construction, so it exists by the time onCreate registers it.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != ACTION_PIP_CONTROL) return

            // A missing extra yields 0, which matches no control code and only logs.
            when (intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)) {
                CONTROL_PLAY -> {
                    viewModel.control(PlayerCommand.Play)
                }
                CONTROL_PAUSE -> {
                    viewModel.control(PlayerCommand.Pause)
                }
                CONTROL_REWIND -> {
                    viewModel.control(PlayerCommand.SeekBwd)
                }
                CONTROL_FORWARD -> {
                    viewModel.control(PlayerCommand.SeekFwd)
                }
                else -> Log.d(TAG, "Control action not supported")
            }
        }
    }

    /**
     * Maps media-session transport controls to the same player commands as the PiP buttons.
     */
    private inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            super.onPlay()
            viewModel.control(PlayerCommand.Play)
        }

        override fun onPause() {
            super.onPause()
            viewModel.control(PlayerCommand.Pause)
        }

        override fun onFastForward() {
            super.onFastForward()
            viewModel.control(PlayerCommand.SeekFwd)
        }

        override fun onRewind() {
            super.onRewind()
            viewModel.control(PlayerCommand.SeekBwd)
        }
    }

    companion object {
        const val TAG = "PlayerActivity"
        /**
         * Base unit for the angle windows in isDeviceAlignedToTargetOrientation, e.g. 5 × 17 = 85
         * and 5 × 55 = 275.
         */
        const val DEVICE_ORIENTATION_THRESHOLD = 5
        const val ACTION_PIP_CONTROL = "de.velrinex.player.pip_control"
        const val EXTRA_CONTROL_TYPE = "control_type"
        /**
         * Control codes start at 1 so that the default 0 from getIntExtra means no valid control.
         */
        const val CONTROL_PLAY = 1
        const val CONTROL_PAUSE = 2
        const val CONTROL_REWIND = 3
        const val CONTROL_FORWARD = 4
    }
}

/*
 * Inflates the player control overlay, turns button taps into PlayerCommand values sent to
 * commandListener, and draws the state pushed in through bindPlayerUi, bindTimelineUi and
 * bindVisibility. bindPlayerUi stores state in the tags of the play, volume and fullscreen
 * buttons, and their click handlers read those tags back. A seek drag runs through three pieces:
 * the touch listener gates it, the change listener clamps it to the timeline bounds and updates
 * the label, and onStopTrackingTouch sends one Seek. Fade-in and fade-out share the animatingShow
 * flag, so a faded hide that arrives during a fade-in is dropped.
 */
package de.velrinex.player.ui.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.gms.cast.framework.CastButtonFactory

import de.velrinex.player.R
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.PlayerState
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.databinding.ViewPlayerOverlayBinding

import kotlin.math.abs

class PlayerOverlay(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    companion object {
        private const val TAG = "PlayerOverlay"
        /**
         * Measured in seek bar units. With timeline progress 500, a drag ending at 503 gives a
         * distance of 3, which is not above the threshold, so nothing is sent. A drag ending at
         * 504 sends a seek.
         */
        private const val SEEK_THRESHOLD = 3
    }

    /**
     * Replaced on every bindTimelineUi, even during a drag, so the clamping and the threshold
     * check always use the latest bounds.
     */
    private var timelineUi = TimelineUi()
    /**
     * The last clamped drag position, in seek bar units. onStopTrackingTouch reads it.
     */
    private var targetValue = 0
    private var mode: StreamMode = StreamMode.LIVE
    var onInteraction: (() -> Unit)? = null
    var commandListener: PlayerCommandListener? = null

    /**
     * The binding getter uses !!, and nothing shown here sets this back to null.
     */
    private var _binding: ViewPlayerOverlayBinding? = ViewPlayerOverlayBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    val binding: ViewPlayerOverlayBinding
        get() = _binding!!

    /**
     * Loaded from the platform's short animation time in init and used for both fade directions.
     */
    private var shortAnimationDuration = 0

    init {
        // The overlay stays hidden until bindVisibility shows it.
        binding.root.visibility = View.GONE
        binding.titleLabel.text = ""
        binding.subtitleLabel.text = ""

        binding.progressLabel.typeface = Typeface.MONOSPACE

        shortAnimationDuration = resources.getInteger(
            android.R.integer.config_shortAnimTime
        )

        // Connects mediaRouteButton to the Cast framework's route picker.
        CastButtonFactory.setUpMediaRouteButton(
            context,
            binding.mediaRouteButton
        )

        binding.channelListButton.setOnClickListener {
            commandListener?.onCommand(
                PlayerCommand.ShowFavorites
            )
        }

        binding.fullscreenButton.also {


            it.setOnClickListener {
                // Tag 1 is set while in portrait, 2 while in fullscreen
                val command = when (it.tag) {
                    // Any other tag, including no tag at all, sends ExitFullscreen.
                    1 -> PlayerCommand.EnterFullScreen
                    else -> PlayerCommand.ExitFullscreen
                }
                commandListener?.onCommand(
                    command
                )
            }
        }

        binding.playButton.also {
            it.setOnClickListener {
                // bindPlayerUi sets the tag to either playing or paused. Any other state does
                // nothing.
                when (it.tag as PlayerState) {
                    PlayerState.playing -> commandListener?.onCommand(
                        PlayerCommand.Pause
                    )
                    PlayerState.paused -> commandListener?.onCommand(
                        PlayerCommand.Play
                    )
                    else -> {}
                }
            }
        }

        binding.restartButton.setOnClickListener {
            commandListener?.onCommand(
                PlayerCommand.RestartMode
            )
        }

        binding.liveButton.setOnClickListener {
            commandListener?.onCommand(
                PlayerCommand.LiveMode
            )
        }

        binding.pipButton.setOnClickListener {
            commandListener?.onCommand(
                PlayerCommand.PiP
            )
        }

        binding.seekBwdButton.setOnClickListener {
            commandListener?.onCommand(
                PlayerCommand.SeekBwd
            )
        }

        binding.seekFwdButton.setOnClickListener {
            commandListener?.onCommand(
                PlayerCommand.SeekFwd
            )
        }

        binding.closeButton.setOnClickListener {
            commandListener?.onCommand(PlayerCommand.Close)
        }

        binding.mediaOptionsButton.setOnClickListener {
            commandListener?.onCommand(PlayerCommand.ShowMediaOptions)
        }

        binding.seekBar.also {
            it.min = 0
            // Timeline progress values are written straight into this bar, so they must use the
            // same 0 to 1000 scale.
            it.max = 1000

            it.progress = 0
            // seekbarEnabled already starts false, so this call returns early. That is why the
            // next lines hide the thumb directly.
            setSeekBarMode(false)
            it.splitTrack = false
            it.thumb.mutate().alpha = 0

            // Swallow touches while seeking is disabled and keep parents from stealing the drag
            it.setOnTouchListener { _, event ->
                if (!seekbarEnabled) return@setOnTouchListener true

                // On ACTION_DOWN the parent is told not to intercept, so a horizontal drag is not
                // taken over. The lock is released again on ACTION_UP or ACTION_CANCEL.
                when(event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val parent = it.parent
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        val parent = it.parent
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Forwarding the event lets the SeekBar run its own drag handling and change
                // callbacks. Returning true marks the event as used.
                it.onTouchEvent(event)
                true
            }

            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Programmatic changes are ignored here, including the clamp writes below.
                    // This keeps those writes from calling back into this handler.
                    if (!fromUser) return
                    onInteraction?.invoke()

                    when {
                        // For example, with minSeekVal 200 and maxSeekVal 800, a drag to 900 snaps
                        // the bar to 800, sets targetValue to 800 and shows the label for 800.
                        progress >= timelineUi.maxSeekVal -> {
                            seekBar?.progress = timelineUi.maxSeekVal
                            targetValue = timelineUi.maxSeekVal
                        }
                        progress <= timelineUi.minSeekVal -> {
                            seekBar?.progress = timelineUi.minSeekVal
                            targetValue = timelineUi.minSeekVal
                        }
                        else -> {
                            targetValue = progress
                        }
                    }

                    binding.progressLabel.text = timelineUi.formatTimeString(
                        targetValue
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // While this is true, bindTimelineUi stops moving the bar under the user's
                    // finger.
                    isSeekbarInteracting = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    isSeekbarInteracting = false
                    // The drag is compared against the last pushed timeline progress. If it is
                    // within the threshold, no command is sent and the bar stays where the finger
                    // left it until the next bindTimelineUi.
                    if (abs(targetValue - timelineUi.progress) >
                        SEEK_THRESHOLD) {
                        seekBar?.progress = targetValue
                        commandListener?.onCommand(
                            PlayerCommand.Seek(
                                timelineUi.seekValue(targetValue)
                            )
                        )
                    }
                }
            })
        }
    }

    fun bindVisibility(visibility: OverlayVisibility) {
        when (visibility) {
            is OverlayVisibility.Visible -> show(visibility.fade)
            is OverlayVisibility.Hidden -> hide(visibility.fade)
        }
    }

    private fun show(fade: Boolean) {
        Log.d(TAG,"SHOW $fade")
        val view = binding.root
        // Stops a running fade first; a fading hide would otherwise end by setting the overlay GONE.
        view.animate().cancel()
        // The flag is set before the overlay becomes visible, so a faded hide that arrives during
        // this fade-in is ignored.
        animatingShow = true
        view.visibility = VISIBLE
        if (fade) {
            // ViewPropertyAnimator starts from the current alpha, so a show that interrupts a
            // fade-out continues from the partly faded value.
            view.animate()
                .alpha(1f)
                .setDuration(shortAnimationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.alpha = 1f
                        animatingShow = false
                    }

                    // A cancelled fade-in still ends fully opaque and clears the flag, so later
                    // hides are not blocked.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        view.alpha = 1f
                        animatingShow = false
                    }
                })
        } else {
            view.alpha = 1f
            animatingShow = false
        }
    }

    private fun hide(fade: Boolean) {
        Log.d(TAG,"Hide $fade")
        val view = binding.root

        // Only a faded hide is dropped while a show is running. A hide without fade goes ahead at
        // once.
        if (animatingShow) {
            if (fade) return
        }

        if (fade) {
            // Setting this listener replaces the one from show, because the view keeps a single
            // ViewPropertyAnimator.
            view.animate()
                .alpha(0f)
                .setDuration(shortAnimationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Skips going GONE if a show is running when the fade ends. A show that
                        // cancels this fade sets VISIBLE after the cancel, so the overlay still
                        // ends up visible.
                        if (animatingShow) return
                        view.visibility = GONE
                    }
                })
        } else {
            view.alpha = 0f
            view.visibility = GONE
        }
    }

    /**
     * Set only between onStartTrackingTouch and onStopTrackingTouch.
     */
    private var isSeekbarInteracting = false

    /**
     * Shared by show and hide. It is true from the start of show until its fade ends or is
     * cancelled.
     */
    private var animatingShow = false

    /**
     * Refreshes labels, button states and button tags from a PlayerUi snapshot. For LIVE and
     * RESTART it also moves the progress label.
     */
    fun bindPlayerUi(ui: PlayerUi) {
        with (binding) {
            mode = ui.mode
            titleLabel.text = ui.title
            ui.subtitle?.let {
                subtitleLabel.text = it
                subtitleLabel.visibility = VISIBLE
            } ?: run {
                subtitleLabel.text = ""
                subtitleLabel.visibility = GONE
            }

            channelListButton.setContent(
                ui.listName,
                ui.listSubtitle
            )

            liveButton.isEnabled = ui.isLiveAllowed
            mediaOptionsButton.isEnabled = ui.mediaOptionsReady

            pipButton.isEnabled = ui.isPiPSupported

            channelListButton.visibility =
                if (ui.isChannelListVisible) VISIBLE else GONE

            ui.castDevice?.let {
                castLabel.visibility = VISIBLE
                castLabel.text = resources.getString(
                    R.string.cast_device_hint,
                    it
                )
            } ?: run {
                castLabel.visibility = GONE
                castLabel.text = ""
            }

            // Alpha 0 hides the cast button but keeps its place in the layout, unlike GONE.
            // Disabling it stops taps on the invisible button.
            if (ui.showCastButton) {
                mediaRouteButton.alpha = 1f
                mediaRouteButton.isEnabled = true
            } else {
                mediaRouteButton.alpha = 0f
                mediaRouteButton.isEnabled = false
            }

            // The play button's click handler reads this tag to choose between Pause and Play.
            if (ui.isPlaying) {
                playButton.text = resources.getText(R.string.icon_pause)
                playButton.tag = PlayerState.playing
            } else  {
                playButton.text = resources.getText(R.string.icon_play)
                playButton.tag = PlayerState.paused
            }

            // The tag holds the command for the opposite state. When muted it stores
            // MuteVolume(false), and when not muted it stores MuteVolume(true).
            if (ui.isMuted) {
                volumeButton.tag = PlayerCommand.MuteVolume(false)
                volumeButton.text = resources.getText(R.string.icon_volume_mute)
            } else {
                volumeButton.tag = PlayerCommand.MuteVolume(true)
                volumeButton.text = resources.getText(R.string.icon_volume_on)
            }

            // The fullscreen click handler maps tag 1 to EnterFullScreen and tag 2 to
            // ExitFullscreen.
            if (ui.isPortrait) {
                fullscreenButton.text = resources.getText(R.string.icon_fullscreen)
                fullscreenButton.tag = 1
            } else {
                fullscreenButton.text = resources.getText(R.string.icon_exit_fullscreen)
                fullscreenButton.tag = 2
            }

            pipButton.visibility = with(ui.isPiPSupported) {
                if (this) VISIBLE else GONE
            }

            // Other modes keep whatever constraints are in place, which may still be the ones set
            // by an earlier LIVE or RESTART binding.
            when(ui.mode) {
                StreamMode.LIVE,
                StreamMode.RESTART -> implyLiveModeConstraints(
                    ui.isPortrait
                )
                else -> {}
            }
        }
    }

    /**
     * Copies the root's current constraints, rewires only the progress label, then applies the
     * result back. In portrait the label sits above the seek bar at the footer's start. In
     * landscape it is pinned to the top, start and bottom of footerView.
     */
    private fun implyLiveModeConstraints(isPortrait: Boolean) = with (binding) {
        val parent = footerView

        val constraintSet = ConstraintSet()
        constraintSet.clone(root)

        if (isPortrait) {
            // The TOP anchor is cleared so the label is held only by its bottom edge against the
            // seek bar.
            constraintSet.clear(progressLabel.id, ConstraintSet.TOP)
            constraintSet.connect(
                progressLabel.id, ConstraintSet.BOTTOM,
                seekBar.id, ConstraintSet.TOP
            )
            constraintSet.connect(
                progressLabel.id,
                ConstraintSet.START,
                parent.id,
                ConstraintSet.START
            )
            // This overrides the isChannelListVisible value set earlier in bindPlayerUi.
            channelListButton.visibility = VISIBLE
        } else {
            constraintSet.connect(
                progressLabel.id, ConstraintSet.TOP,
                parent.id, ConstraintSet.TOP
            )
            constraintSet.connect(
                progressLabel.id, ConstraintSet.START,
                parent.id, ConstraintSet.START
            )
            constraintSet.connect(
                progressLabel.id, ConstraintSet.BOTTOM,
                parent.id, ConstraintSet.BOTTOM
            )
            // In landscape live layout the channel list button is always hidden, whatever the
            // PlayerUi says.
            channelListButton.visibility = GONE
        }

        constraintSet.applyTo(root)
    }

    /**
     * The timeline is stored before the drag check, so a running drag still clamps against fresh
     * bounds. Everything else is skipped during the drag, and the label and button states catch up
     * on the first bind after it.
     */
    fun bindTimelineUi(ui: TimelineUi) {
        timelineUi = ui
        if (isSeekbarInteracting) {
            return
        }
        with (binding) {
            seekBar.progress = ui.progress
            seekBar.secondaryProgress = ui.secondaryProgress

            progressLabel.text = ui.timeString
            setSeekBarMode(ui.isSeekEnabled)

            seekFwdButton.isEnabled = ui.ffwdAllowed
            restartButton.isEnabled = ui.restartAllowed
            seekBwdButton.isEnabled = ui.rewindAllowed
            playButton.isEnabled = ui.isPausedEnabled
        }
    }

    /**
     * Read by the seek bar's touch listener. While false, every touch is consumed without moving
     * the bar.
     */
    private var seekbarEnabled = false

    /**
     * The early return skips repeating the drawable changes when the mode is unchanged. The thumb
     * is mutated first so the alpha change does not affect other users of the same drawable state.
     */
    private fun setSeekBarMode(enabled: Boolean) {
        if (seekbarEnabled == enabled) return
        binding.seekBar.also {
            if (enabled) {
                seekbarEnabled = true
                it.splitTrack = false
                it.thumb.mutate().alpha = 0xff
                it.setBackgroundColor(0xFFFFFF)
            } else {
                seekbarEnabled = false
                it.splitTrack = false
                it.thumb.mutate().alpha = 0x00
                it.setBackgroundColor(0x000000)
            }
        }
    }
}

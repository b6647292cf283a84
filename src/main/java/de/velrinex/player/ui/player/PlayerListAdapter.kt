/*
 * Shows a row of channel players in a RecyclerView that scrolls without end, where a single Media3
 * player held by PlayerManager is attached to whichever holder's item asks for it. With more than
 * one item the adapter reports Int.MAX_VALUE positions and wraps each position back into the data
 * with a modulo, and mapItemToPosition turns a channel into such a position. Each bind replaces
 * the holder's coroutine scope, and that scope's coroutines collect the item's flows into the
 * views. Recycling cancels the scope and lets go of the player and its cue listener.
 */
package de.velrinex.player.ui.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.ui.CaptionStyleCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.velrinex.player.R
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.databinding.ItemPlayerListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Adapter for recycling multiple players inside a recyclerview
 */
class PlayerListAdapter(
    val context: Context,
    val playerManager: PlayerManager
) : RecyclerView.Adapter<PlayerListAdapter.ViewHolder>() {
    companion object {
        const val TAG = "PlayerListAdapter"
    }

    /**
     * Reported item count whenever the list does not hold exactly one item, which makes the list
     * look endless.
     */
    private val maxValue = Int.MAX_VALUE
    private var data = mutableListOf<PlayerItemViewModel>()

    var commandListener: PlayerCommandListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPlayerListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The player's own subtitle view is hidden, because cues are drawn by the separate
        // subtitleView, restyled in playerListener.
        binding.playerView.subtitleView?.visibility = View.GONE
        // Passes the video's target ratio to aspectRatioView, so the container takes the shape of
        // the video.
        binding.playerView.setAspectRatioListener { targetAspectRatio, naturalAspectRatio, aspectRatioMismatch ->
            binding.aspectRatioView.setAspectRatio(targetAspectRatio)
        }

        // White text on the hd_black_60 background, window colour 0, edge type 0, white edge
        // colour and the default typeface.
        binding.subtitleView.setStyle(
            CaptionStyleCompat(
                Color.WHITE,
                ResourcesCompat.getColor(parent.resources, R.color.hd_black_60, null),
                0,
                0,
                Color.WHITE,
                null
            )
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The old scope must be cancelled first, or collectors from the item this holder showed
        // before would keep writing into the reused views.
        holder.scope?.cancel()
        holder.scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

        // If there is no data, the holder is left unbound.
        holder.bind(getItemForPosition(position) ?: return)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.scope?.cancel()
        holder.scope = null
        // A holder that owned the shared player lets go of it, as one that no longer owns it does.
        playerManager.player.removeListener(holder.playerListener)
        holder.binding.playerView.player = null
        super.onViewRecycled(holder)
    }

    /**
     * With one item the count is 1, so that item does not repeat. With zero items the count is
     * still maxValue, but getItemForPosition returns null and every bind is skipped.
     */
    override fun getItemCount(): Int = if (data.size == 1) 1 else maxValue

    fun setData(items: List<PlayerItemViewModel>) {
        data.clear()
        data.addAll(items)
        // The whole virtual range can change, so every position is refreshed.
        notifyDataSetChanged()
    }

    fun getItemForPosition(pos: Int): PlayerItemViewModel? {
        // Any position maps into the data by modulo, for example pos 7 with 3 items gives item 1.
        return when {
            data.size == 0 -> {
                null
            }
            else -> data[pos % data.size]
        }
    }

    fun mapItemToPosition(item: ZattooChannel, lastPos: Int): Int? {
        if (this.data.size == 0) {
            return null
        }
        // Returns null when no item's channel equals the given one.
        val itemIndex = this.data.indexOfFirst { it.channel == item }.takeIf { it >= 0 } ?: return null
        // Moves lastPos to the nearest position in its own cycle that shows itemIndex. For
        // example, with 4 items, lastPos 10 and itemIndex 1, this gives 10 - (2 - 1) = 9, and 9 %
        // 4 = 1.
        val startPosition = lastPos - (lastPos % this.data.size - itemIndex)
        // Kept only if at least one full cycle lies before it and one after it within maxValue.
        if (startPosition >= this.data.size && startPosition <= maxValue.minus(this.data.size)) {
            return startPosition
        }
        // Otherwise it jumps to the middle cycle. For example, with 3 items this is (1073741823 /
        // 3) * 3 + itemIndex = 1073741823 + itemIndex.
        return (maxValue / 2 / this.data.size) * this.data.size + itemIndex
    }

    inner class ViewHolder(val binding: ItemPlayerListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var scope: CoroutineScope? = CoroutineScope(Dispatchers.Main + SupervisorJob())

        fun bind(playerItem: PlayerItemViewModel) {
            val overlay = binding.overlayView
            val interactionView = binding.interactionView
            val mutedHintButton = binding.mutedHintButton
            val playerView = binding.playerView
            val channelLogo = overlay.binding.imageView
            val subtitleView = binding.subtitleView
            val posterView = binding.posterImageView

            posterView.setImageDrawable(null)
            mutedHintButton.alpha = 0f

            mutedHintButton.setOnClickListener {
                playerItem.onMuteHintToggle()
            }

            interactionView.onInteraction = playerItem.onInteraction
            overlay.onInteraction = playerItem.onInteraction
            overlay.binding.volumeButton.setOnClickListener {
                playerItem.onVolumeToggle()
            }
            // An overlay command goes to the item first, then to the adapter's commandListener.
            overlay.commandListener = object : PlayerCommandListener {
                override fun onCommand(command: PlayerCommand) {
                    playerItem.onPlayerCommand(command)
                    commandListener?.onCommand(command)
                }
            }
            overlay.binding.mediaRouteButton.setOnClickListener {
                playerItem.onCastButton()
            }

            // Each flow is collected in its own coroutine, because collect only returns when its
            // flow ends.
            scope?.launch {
                playerItem.channelLogo.collect { logoUrl ->
                    Glide.with(channelLogo.context)
                        .load(logoUrl.getImageUrl(true))
                        .into(channelLogo)
                }
            }
            scope?.launch {
                playerItem.posterUrl.collect { posterUrl ->
                    binding.posterImageView.posterUrl = posterUrl
                }
            }
            scope?.launch {
                // The player is taken only while the holder still has an adapter position. Setting
                // null first makes the PlayerView attach the player again, even if it already held
                // it. The current cues are copied so subtitles show before the next onCues.
                playerItem.shouldAcquirePlayer.collect { shouldAcquirePlayer ->
                    if (shouldAcquirePlayer && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        playerView.player = null
                        playerView.player = playerManager.player
                        playerManager.player.addListener(playerListener)
                        subtitleView.setCues(playerManager.player.currentCues.cues)
                    } else {
                        // Releasing here and in onViewRecycled keeps the shared player from
                        // sending cues to a holder that no longer owns it.
                        playerManager.player.removeListener(playerListener)
                        playerView.player = null
                    }
                }
            }
            scope?.launch {
                playerItem.visibility.collect { visibility ->
                    binding.overlayView.bindVisibility(visibility)
                }
            }
            scope?.launch {
                playerItem.playerUi.collect { playerUi ->
                    overlay.bindPlayerUi(playerUi)
                    posterView.isVisible =
                        playerUi.showPosterImage
                    // The screen stays on only while the item reports playback.
                    binding.playerView.keepScreenOn = playerUi.isPlaying
                    if (playerUi.isMuted) {
                        mutedHintButton.text = interactionView.resources.getText(R.string.icon_volume_mute)
                    } else {
                        mutedHintButton.text = interactionView.resources.getText(R.string.icon_volume_on)
                    }
                    // Any running fade is cleared before the new 250 ms fade to the hint's target
                    // alpha.
                    mutedHintButton.clearAnimation()
                    mutedHintButton.animate()
                        .alpha(
                            if (
                                playerUi.showMutedHint
                            ) {
                                1f
                            } else {
                                0f
                            }
                        )
                        .setDuration(250)
                        .setListener(
                            object : AnimatorListenerAdapter() {
                                // Sets the final alpha and enables the button only while the hint
                                // is shown, so a faded-out hint takes no clicks.
                                override fun onAnimationEnd(animation: Animator) {
                                    mutedHintButton.isEnabled =
                                        playerUi.showMutedHint
                                    mutedHintButton.alpha =
                                        if (
                                            playerUi.showMutedHint
                                        ) {
                                            1f
                                        } else {
                                            0f
                                        }
                                }
                            }
                        )
                }
            }
            scope?.launch {
                playerItem.timelineUi.collect { timelineUi ->
                    overlay.bindTimelineUi(timelineUi)
                }
            }
        }

        val playerListener = object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                super.onCues(cueGroup)
                // Every cue is rebuilt to end at 95% of the view height, anchored at its bottom
                // edge, with text 4.5% of the view height.
                binding.subtitleView.setCues(cueGroup.cues.map {
                    it
                        .buildUpon()
                        .setLine(0.95F, Cue.LINE_TYPE_FRACTION)
                        .setLineAnchor(Cue.ANCHOR_TYPE_END)
                        .setTextSize(0.045f, Cue.TEXT_SIZE_TYPE_FRACTIONAL)
                        .build()
                })
            }
        }
    }
}

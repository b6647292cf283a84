/*
 * Shows channel rows in a RecyclerView, each row driven by a PlayerItemViewModel whose flows set
 * its logo, highlight, info-button action and programme text. setData replaces the whole list.
 * onBindViewHolder gives each holder a fresh main-thread coroutine scope before bind starts
 * collecting, and onViewRecycled cancels that scope so a reused row stops following its previous
 * item. Stable ids come from the channel id, and getPositionForChannel maps a channel back to its
 * row.
 */
package de.velrinex.player.ui.player

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.R
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.databinding.ItemChannelListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ChannelListAdapter(val context: Context, val viewModel: PlayerViewModel) :
    RecyclerView.Adapter<ChannelListAdapter.ViewHolder>() {

    var commandListener: PlayerCommandListener? = null

    inner class ViewHolder(val binding: ItemChannelListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The scope made at construction is replaced on every bind. SupervisorJob keeps one
         * failing collector from cancelling its siblings.
         */
        var scope: CoroutineScope? = CoroutineScope(Dispatchers.Main + SupervisorJob())

        /**
         * Starts four sibling collectors, each updating one part of the row, which run until the
         * holder's scope is cancelled.
         */
        fun bind(item: PlayerItemViewModel) {
            binding.root.setOnClickListener {
                item.selectLiveStream(SelectionAction.EPG)
            }

            scope?.launch {
                launch {
                    item.channelLogo.collect {
                        Glide.with(binding.imageView.context).load(it.getImageUrl(isDarkTheme))
                            .into(binding.imageView)
                    }
                }
                launch {
                    item.selected.collect {
                        if (it) {
                            binding.content.setBackgroundColor(selectedColor)
                        } else {
                            binding.content.setBackgroundColor(Color.TRANSPARENT)
                        }
                    }
                }
                launch {
                    item.isCasting.collect { casting ->
                        binding.infoButton.setOnClickListener {
                            item.onProgrammeInfo()
                            if (casting) {
                                commandListener?.onCommand(PlayerCommand.Close)
                            } else {
                                commandListener?.onCommand(PlayerCommand.PiP)
                            }
                        }
                    }
                }
                launch {
                    item.epgUi.collect {
                        when (it) {
                            is EpgUi.Loading -> {
                                // Clearing everything while loading keeps a reused row from
                                // briefly showing the previous channel's programme.
                                binding.titleLabel.text = ""
                                binding.subtitleLabel.text = ""
                                binding.timeLabel.text = ""
                                binding.progressView.setProgress(0f)
                            }
                            is EpgUi.Ready -> {
                                binding.titleLabel.text = it.title
                                binding.subtitleLabel.text = it.subtitle
                                binding.timeLabel.text = it.remainingText
                                // With a subtitle, the title gets one line and the subtitle shows
                                // below it. Without one, the title may wrap to two lines and the
                                // subtitle view is removed from the layout.
                                val hasSubtitle = !it.subtitle.isNullOrEmpty()
                                binding.titleLabel.maxLines = if (hasSubtitle) 1 else 2
                                binding.subtitleLabel.visibility =
                                    if (hasSubtitle) View.VISIBLE else View.GONE
                                binding.progressView.setProgress(it.progress)
                            }
                        }
                    }
                }
            }

        }

        /**
         * Read once per holder from the adapter's context, this chooses which logo URL variant is
         * loaded.
         */
        private val isDarkTheme: Boolean =
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
        val selectedColor: Int

        /**
         * Resolved once per holder. Passing true resolves references, so typedValue.data holds the
         * final colour value.
         */
        init {
            val typedValue = TypedValue()
            context.theme
                .resolveAttribute(R.attr.colorControlHighlight, typedValue, true)
            selectedColor = typedValue.data
        }
    }

    private val data = mutableListOf<PlayerItemViewModel>()

    override fun getItemCount(): Int = data.size

    init {
        setHasStableIds(true)
    }

    /**
     * Derived from the hash of channel.id, so a row keeps the same id across setData calls as long
     * as its channel id is unchanged.
     */
    override fun getItemId(position: Int): Long {
        return data[position].channel.id.hashCode().toLong()
    }

    /**
     * Keeps references to the given items and redraws every row, with no diffing.
     */
    fun setData(items: List<PlayerItemViewModel>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Stops the collectors before RecyclerView hands this holder to another position.
        holder.scope?.cancel()
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChannelListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A cancelled scope cannot launch again, so a new scope is made. Cancelling first stops
        // the previous item's collectors from writing into this row.
        holder.scope?.cancel()
        holder.scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        holder.bind(data[position])
    }

    /**
     * Returns null only for an empty list. A non-empty list without the channel yields -1 from
     * indexOfFirst, so callers must handle both cases.
     */
    fun getPositionForChannel(channel: ZattooChannel): Int? {
        return if (data.isEmpty()) {
            null
        } else {
            data.indexOfFirst { it.channel.id == channel.id }
        }
    }

    companion object {
        const val TAG = "ChannelListAdapter"
    }

}

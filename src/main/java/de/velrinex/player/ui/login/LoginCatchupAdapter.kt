/*
 * Lists ReplaySuggestion items in a RecyclerView, using the channel list row with its info button
 * hidden and loading each channel logo with Glide. setData swaps in a whole new list and redraws
 * every row. onItemClick is read when a row is tapped, so the owner can assign it after the
 * adapter is attached. Only suggestions whose mediaInfoItem is Ready get a click handler, logo,
 * title and subtitle.
 */
package de.velrinex.player.ui.login

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.databinding.ItemChannelListBinding

class LoginCatchupAdapter(
    val context: Context
) : RecyclerView.Adapter<LoginCatchupAdapter.ViewHolder>() {
    companion object {
        private const val TAG = "LoginCatchupAdapter"
    }

    var onItemClick: ((mediaInfoItem: MediaInfoItem.Ready)->Unit)? = null
    val data = mutableListOf<ReplaySuggestion>()

    inner class ViewHolder(
        private val binding: ItemChannelListBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // Read once when the holder is created, from the night bits of the adapter context's
        // uiMode; it picks the light or dark logo URL.
        private val isDarkTheme = context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        init {
            binding.infoButton.visibility = View.GONE
        }

        fun bind(item: ReplaySuggestion) {
            val mediaInfoItem = item.mediaInfoItem

            // The smart cast to Ready lets the click handler pass the item's exact type that
            // onItemClick expects.
            if (mediaInfoItem is MediaInfoItem.Ready ) {
                binding.root.let {
                    it.setOnClickListener {
                        onItemClick?.invoke(mediaInfoItem)
                    }
                }
                binding.imageView.let {
                    Glide
                        .with(it.context)
                        .load(item.channelLogoUrl.getImageUrl(isDarkTheme))
                        .into(it)

                }
                binding.titleLabel.let {
                    it.text = mediaInfoItem.programme.name
                }
                binding.subtitleLabel.let {
                    // The subtitle shows the channel id turned into text, not a channel name.
                    it.text = "${mediaInfoItem.channel.id}"
                }

            }
        }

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
        val replaySuggestion = data[position]
        holder.bind(replaySuggestion)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * reach the rows.
     */
    fun setData(items: List<ReplaySuggestion>) {
        this.data.clear()
        this.data.addAll(items)
        // Without diffing, every visible row is bound again, even when most items are unchanged.
        notifyDataSetChanged()
    }

}

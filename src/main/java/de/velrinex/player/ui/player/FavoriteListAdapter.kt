/*
 * Shows channel lists in a RecyclerView and marks the selected list with a check icon. setData
 * replaces the whole list and the selection together, then redraws every row. Clicking a row
 * passes its list to onItemClick.
 */
package de.velrinex.player.ui.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.velrinex.player.data.models.ChannelList
import de.velrinex.player.databinding.ItemFavoriteListBinding

class FavoriteListAdapter : RecyclerView.Adapter<FavoriteListAdapter.ViewHolder>() {

    private val data = mutableListOf<ChannelList>()
    private var selected: ChannelList? = null

    var onItemClick: ((ChannelList) -> Unit)? = null

    /**
     * Items are copied into the adapter's own list, so later changes to the passed list are not
     * shown until setData runs again.
     */
    fun setData(items: List<ChannelList>, selected: ChannelList?) {
        this.selected = selected
        this.data.clear()
        this.data.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFavoriteListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: ItemFavoriteListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChannelList) {
            binding.root.setOnClickListener { onItemClick?.invoke(item) }
            binding.titleLabel.text = item.name
            binding.subtitleLabel.text = item.subtitle
            // The check compares with ==, so an equal but separate ChannelList instance is also
            // checked; INVISIBLE keeps the icon's space in the row.
            binding.checkIcon.visibility = if (item == selected) View.VISIBLE else View.INVISIBLE
        }
    }
}

/*
 * A FrameLayout that inflates its title and subtitle labels into itself and sets both together.
 */
package de.velrinex.player.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import de.velrinex.player.databinding.ButtonChannelListBinding

/**
 * The overlay's button for the channel lists: it shows the name and subtitle of the current list.
 */
class ChannelListButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * attachToRoot true adds the inflated views as children of this layout during construction, so
     * setContent works right after.
     */
    private val binding = ButtonChannelListBinding.inflate(LayoutInflater.from(context), this, true)

    fun setContent(name: String, subtitle: String) {
        binding.titleLabel.text = name
        binding.subtitleLabel.text = subtitle
    }
}

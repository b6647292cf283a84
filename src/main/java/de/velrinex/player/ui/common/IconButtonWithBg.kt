/*
 * Gives IconButton a fixed background drawable.
 */
package de.velrinex.player.ui.common

import android.content.Context
import android.util.AttributeSet

import de.velrinex.player.R

/**
 * An IconButton on the dark background of the muted hint, so it stays readable over the video.
 */
class IconButtonWithBg(context: Context, attrs: AttributeSet) : IconButton(context, attrs) {
    /**
     * Runs after the superclass has applied attrs, so it replaces any background set in XML.
     */
    init {
        setBackgroundResource(R.drawable.muted_hint_button_bg)
    }
}

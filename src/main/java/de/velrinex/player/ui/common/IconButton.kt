package de.velrinex.player.ui.common

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * A button drawn as text: it shows an icon glyph from R.string.icon_* (a word while the icon font
 * is missing). The callers set its text, tag, enabled state and click listener.
 */
open class IconButton(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs)

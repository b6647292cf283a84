/*
 * Loads a poster into this image view through Glide, asking for an image sized from the window.
 * The size is fixed once at construction, and every load reuses it. Assigning a different
 * posterUrl starts a new load. Assigning an equal value does nothing, and assigning null starts no
 * load, so the current image stays.
 */
package de.velrinex.player.ui.player

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide

import de.velrinex.player.data.models.ResponsiveImageUrl

import kotlin.math.max

class PosterImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    var posterUrl: ResponsiveImageUrl? = null
        set(value) {
            val old = field
            field = value
            if (old != value) {
                refreshImage()
            }
        }
    private var posterWidth: Int
    private var posterHeight: Int
    private val aspectRatio: Float = 16 / 9f

    init {
        val displayMetrics = Rect()
        getWindowVisibleDisplayFrame(displayMetrics)
        // The longer side of the visible frame becomes the width, and the height follows from
        // 16:9. For example, a 1920x1080 frame gives 1920 by 1080.
        posterWidth = max(displayMetrics.width(), displayMetrics.height())
        posterHeight = (posterWidth / aspectRatio).toInt()
    }

    private fun refreshImage() {
        posterUrl?.let {
            Glide.with(context)
                .load(it.getImageUrl(posterWidth, posterHeight))
                .into(this)
        }
    }

    companion object {
        const val TAG = "PosterImageView"
    }
}

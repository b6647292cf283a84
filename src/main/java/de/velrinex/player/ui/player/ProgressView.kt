/*
 * Draws a horizontal meter with two rectangles. A translucent rectangle fills the whole view as
 * the background, and an opaque one starts at the left edge and covers the progress fraction of
 * the width. Both colours come from the theme's colorOnBackground, which is resolved once at
 * construction, so a later theme change is not picked up. Callers push the fraction through
 * setProgress, which clamps it and requests a redraw.
 */
package de.velrinex.player.ui.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.core.graphics.ColorUtils

import com.google.android.material.R

import kotlin.math.max
import kotlin.math.min

class ProgressView(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    private var progress = 0f

    private val bgPaint: Paint
    private val fgPaint: Paint

    init {
        val tv = TypedValue()
        context.theme.resolveAttribute(
            R.attr.colorOnBackground,
            tv, true
        )
        val colorOnBackground = tv.data
        bgPaint = Paint().apply {
            // An alpha of 50 out of 255 makes the background track about 20% opaque, over the same
            // hue as the fill.
            color = ColorUtils.setAlphaComponent(colorOnBackground, 50)
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
        }
        fgPaint = Paint().apply {
            color = colorOnBackground
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
        }
    }

    fun setProgress(value: Float) {
        // Clamps the value to the range 0 to 1, so 1.3 draws a full bar and -0.2 draws an empty
        // one. invalidate then schedules draw.
        progress = max(0f, min(1f, value))
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        // super.draw runs first, so the view's own background ends up underneath both meter
        // rectangles.
        super.draw(canvas)
        val bgMeter = Path()
        bgMeter.moveTo(0f, 0f)
        bgMeter.lineTo(canvas.width.toFloat(), 0f)
        bgMeter.lineTo(canvas.width.toFloat(), canvas.height.toFloat())
        bgMeter.lineTo(0f, canvas.height.toFloat())
        bgMeter.close()
        val fgMeter = Path()
        // Gives the right edge of the fill. For example, a width of 400 and progress 0.25 put the
        // edge at x=100.
        with(canvas.width * progress) {
            fgMeter.moveTo(0f, 0f)
            fgMeter.lineTo(this, 0f)
            fgMeter.lineTo(this, canvas.height.toFloat())
            fgMeter.lineTo(0f, canvas.height.toFloat())
            fgMeter.close()
        }
        // The background is painted before the fill so that the opaque part lies on top.
        canvas.drawPath(bgMeter, bgPaint)
        canvas.drawPath(fgMeter, fgPaint)
    }

    companion object {
        private const val TAG = "ProgressView"
    }
}

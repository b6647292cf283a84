/*
 * Layout that calls onInteraction on an ACTION_DOWN that neither its children nor the view itself
 * consumed.
 */
package de.velrinex.player.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class PlayerInteractionView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var onInteraction: (() -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val result = super.dispatchTouchEvent(ev)

        // Taps handled by inner controls don't count; the result is returned unchanged either way.
        if (!result) {
            when(ev?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    onInteraction?.invoke()
                }
            }
        }

        return result
    }
}

/*
 * Horizontal, non-reversed list layout whose horizontal scrolling can be switched off at runtime.
 */
package de.velrinex.player.ui.player

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class PlayerLinearLayoutManager(context: Context) : LinearLayoutManager(context,
        HORIZONTAL,
        false) {

    var enableScrolling = true

    /**
     * When disabled, it reports no horizontal scroll, so the RecyclerView ignores horizontal
     * drags.
     */
    override fun canScrollHorizontally() = if (enableScrolling) super.canScrollHorizontally()
    else false
}

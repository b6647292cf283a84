/*
 * A PagerSnapHelper that snaps a RecyclerView one page at a time and reports settled page changes
 * through onPage. While isSwipeRestricted is set, a swipe may move only part of a page before
 * scrolling is switched off, and the view then snaps back. attachToRecyclerView adds a scroll
 * listener that sums the horizontal movement and turns off scrolling on the
 * PlayerLinearLayoutManager past a threshold. When scrolling goes idle, the listener turns
 * scrolling back on, updates currentPos and calls onPage. The layout manager must be a
 * PlayerLinearLayoutManager before attaching, or the cast throws.
 */
package de.velrinex.player.ui.player

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class PlayerSnapHelper : PagerSnapHelper() {
    /**
     * The flag is false for a settled page change and true for the neighbouring page that a
     * blocked swipe was heading towards.
     */
    var onPage: (Int, Boolean) -> Unit = { _, _ -> }

    /**
     * This is the last settled page, and findTargetSnapPosition returns it while swiping is
     * restricted.
     */
    var currentPos = 0

    var isSwipeRestricted = false

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)

        recyclerView?.let {
            val layout = recyclerView.layoutManager as PlayerLinearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Per-gesture state: scrollX sums the dx values since the last idle, and scrollDx
                // keeps only the latest dx.
                var scrollX = 0f
                var scrollDx = 0f
                var threshold = 0f
                var isFwdRestricted = false
                var isInteraction = false
                var isSettled = true

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollX += dx.toFloat()
                    scrollDx = dx.toFloat()
                    isInteraction = isInteraction || dx != 0 || dy != 0
                    // The threshold is set again on the first scroll after each reset: 30% of the
                    // width, capped at 300 px, so a width of 720 gives 216 and a width of 1440
                    // gives 300.
                    if (threshold == 0f) threshold =
                        min(recyclerView.width * SWIPE_RESTRICTION_THRESHOLD_FACTOR,
                            SWIPE_RESTRICTION_THRESHOLD_MAX)
                    // Once past the threshold while restricted, block scrolling and remember the direction
                    if (isInteraction && isSwipeRestricted && abs(scrollX) > threshold) {
                        // isSettled makes the block and the direction capture happen only once per
                        // blocked swipe, so later scroll events keep the first direction.
                        if (isSettled) {
                            layout.enableScrolling = false
                            isFwdRestricted = scrollX > 0
                        }
                        isSettled = false
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (isInteraction) {
                            isInteraction = false
                            layout.enableScrolling = true
                            scrollX = 0f
                            threshold = 0f
                            // The swipe counts as settled again only if the last movement ran
                            // against the blocked direction, for example a pull back after a
                            // forward block.
                            if (isFwdRestricted && scrollDx < 0 || !isFwdRestricted && scrollDx > 0) {
                                isSettled = true
                            }
                            // If there is no snap view, the method returns without reporting, but
                            // scrolling has already been turned back on.
                            val pos = layout.getPosition(findSnapView(recyclerView.layoutManager)
                                                     ?: return)
                            if (pos != currentPos) {
                                currentPos = pos
                                onPage(pos, false)
                            }
                            if (isSwipeRestricted && !isSettled) {
                                // For example, at page 5 after a forward block, this calls
                                // onPage(6, true).
                                onPage(pos + if (isFwdRestricted) 1 else -1, true)
                            }
                        }
                    }
                }
            })
        }
    }

    // While swiping is restricted, always snap back to the current page
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?,
                                        velocityX: Int,
                                        velocityY: Int): Int {
        return if (isSwipeRestricted) currentPos
        else super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
    }

    companion object {
        private const val TAG = "PlayerSnapHelper"
        private const val SWIPE_RESTRICTION_THRESHOLD_FACTOR = 0.3f
        private const val SWIPE_RESTRICTION_THRESHOLD_MAX = 300f
    }
}

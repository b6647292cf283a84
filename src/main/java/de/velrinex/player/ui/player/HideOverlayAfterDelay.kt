/*
 * Waits a fixed pause plus the auto-hide timer, converted from seconds to milliseconds, then emits
 * a hidden overlay state if the coroutine is still active.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.hideOverlayAfterDelay(
    viewModel: PlayerViewModel
) {
    delay(300)
    delay(PlayerViewModel.AUTOHIDE_TIMER_SEC * 1000L)
    if (isActive) {
        viewModel._overlayVisibility.emit(
            OverlayVisibility.Hidden(true)
        )
    }
}

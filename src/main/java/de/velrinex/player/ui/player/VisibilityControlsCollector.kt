/*
 * Writes each overlay visibility value into the view model's controls UI state through an atomic
 * copy that keeps the other fields.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class VisibilityControlsCollector(
    private val viewModel: PlayerViewModel
) : FlowCollector<OverlayVisibility> {
    override suspend fun emit(value: OverlayVisibility) {
        viewModel._controlsUi.update { it.copy(visibility = value) }
    }
}

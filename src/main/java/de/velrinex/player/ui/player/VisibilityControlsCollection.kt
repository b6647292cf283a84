/*
 * Collects the given overlay visibility flow and copies each value into the view model's controls
 * UI state.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.Flow

internal class VisibilityControlsCollection(
    private val visibility: Flow<OverlayVisibility>,
    private val viewModel: PlayerViewModel
) {
    suspend operator fun invoke() {
        visibility.collect(
            VisibilityControlsCollector(viewModel)
        )
    }
}

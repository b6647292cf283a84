/*
 * Collects the view model's mode flow and copies each mode into the controls UI state.
 */
package de.velrinex.player.ui.player

internal class ModeControlsCollection(
    private val viewModel: PlayerViewModel
) {
    suspend operator fun invoke() {
        viewModel._mode.collect(
            ModeControlsCollector(viewModel)
        )
    }
}

/*
 * Writes each emitted stream mode into the view model's controls UI state.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.StreamMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ModeControlsCollector(
    private val viewModel: PlayerViewModel
) : FlowCollector<StreamMode> {
    override suspend fun emit(value: StreamMode) {
        // The atomic update keeps concurrent changes to the other control fields.
        viewModel._controlsUi.update { it.copy(mode = value) }
    }
}

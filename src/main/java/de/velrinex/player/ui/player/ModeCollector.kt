/*
 * Unwraps each controls state into its stream mode for ModeFlow, and repeated modes are passed on
 * without being filtered out.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.StreamMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [ControlsUi] to its [StreamMode].
 */
internal class ModeCollector(
    private val downstream: FlowCollector<StreamMode>,
) : FlowCollector<ControlsUi> {
    override suspend fun emit(value: ControlsUi) {
        downstream.emit(value.mode)
    }
}

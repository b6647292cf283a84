package de.velrinex.player.ui.player

import de.velrinex.player.data.models.StreamMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Derivation of the current [StreamMode] from the controls state.
 */
internal class ModeFlow(
    private val source: Flow<ControlsUi>,
) : Flow<StreamMode> {
    override suspend fun collect(collector: FlowCollector<StreamMode>) {
        // Each collect call starts a new collection of the source controls flow.
        source.collect(ModeCollector(collector))
    }
}

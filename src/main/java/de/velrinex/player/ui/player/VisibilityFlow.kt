/*
 * Projects a ControlsUi flow to its OverlayVisibility values by collecting the source through
 * VisibilityCollector.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibilityFlow(private val source: Flow<ControlsUi>) : Flow<OverlayVisibility> {
    override suspend fun collect(collector: FlowCollector<OverlayVisibility>) {
        source.collect(VisibilityCollector(collector))
    }
}

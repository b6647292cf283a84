/*
 * Forwards only the visibility field of each ControlsUi; repeated equal values are passed on
 * unchanged.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector

class VisibilityCollector(private val downstream: FlowCollector<OverlayVisibility>) : FlowCollector<ControlsUi> {
    override suspend fun emit(value: ControlsUi) {
        downstream.emit(value.visibility)
    }
}

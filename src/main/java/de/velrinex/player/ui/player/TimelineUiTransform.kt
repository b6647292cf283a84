/*
 * Relays whichever timeline UI flow matches the item's selection state; the call stays suspended
 * in emitAll until that flow completes or is cancelled.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class TimelineUiTransform(
    val viewModel: PlayerItemViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<TimelineUi>, selected: Boolean) {
        // true selects selectedTimelineUi, false notSelectedTimelineUi.
        collector.emitAll(if (selected) viewModel.selectedTimelineUi else viewModel.notSelectedTimelineUi)
    }
}

package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class PlayerItemViewModelFlatMapLatest2(
    val viewModel: PlayerItemViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<TimelineUi>, value: Any) {
        // Must be a Boolean: true selects selectedTimelineUi, false notSelectedTimelineUi.
        val low = value as Boolean
        collector.emitAll(if (low) viewModel.selectedTimelineUi else viewModel.notSelectedTimelineUi)
    }
}

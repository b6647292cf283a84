/*
 * For the selected item, pairs the mode taken from controlsUi with the programme from the item's
 * ready media info through modeProgrammePair, and feeds the settled pairs with the item view model
 * into TrackingContentFlow, whose TrackingContentView values reach the collector.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.TrackingContentView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class TrackingContentViewTransform(
    val controlsUi: SharedFlow<ControlsUi>,
    val viewModel: PlayerItemViewModel
) {
    /**
     * combine waits until both sides have emitted once, then pairs the latest of each; example:
     * pair changes at 0, 400 and 900 ms followed by quiet let only the 900 ms pair through, at
     * about 1900 ms.
     */
    suspend operator fun invoke(collector: FlowCollector<TrackingContentView>, isSelected: Boolean) {
        // When false, emptyFlow completes at once, so nothing is emitted until a true value
        // arrives. distinctUntilChanged keeps repeated inputs from restarting the 1000 ms debounce
        // window.
        // While active, combines the controls UI with the ready media info, debounced by one second
        collector.emitAll(
            if (isSelected)
                TrackingContentFlow(
                    combine(
                        ModeFlow(controlsUi)
                            .distinctUntilChanged()
                        ,
                        ProgrammeFlow(
                            FilterIsInstanceFlow(viewModel.playerMediaInfo)
                        )
                            .distinctUntilChanged(),
                        ::modeProgrammePair
                    )
                        .debounce(1000),
                    viewModel
                )
            else emptyFlow()
        )
    }
}

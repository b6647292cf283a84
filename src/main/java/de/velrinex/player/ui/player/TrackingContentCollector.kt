/*
 * Turns each (mode, programme) pair into a TrackingContentView and forwards it to the wrapped
 * collector. The view model's channel is read on every emit, and the view is marked live only when
 * the mode is LIVE.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.TrackingContentView
import kotlinx.coroutines.flow.FlowCollector

class TrackingContentCollector(
    private val collector: FlowCollector<TrackingContentView>,
    private val model: PlayerItemViewModel
) : FlowCollector<Pair<StreamMode, Programme>> {
    override suspend fun emit(value: Pair<StreamMode, Programme>) {
        val (mode, programme) = value
        collector.emit(TrackingContentView.fromStreaming(model.channel, programme, mode == StreamMode.LIVE))
    }
}

package de.velrinex.player.ui.player

import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.TrackingContentView
import kotlinx.coroutines.flow.FlowCollector

class TrackingContentCollector<T>(
    private val collector: FlowCollector<TrackingContentView>,
    private val model: PlayerItemViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be Pair<StreamMode, Programme>; at runtime the cast checks only that the
        // value is a Pair.
        val (mode, programme) = value as Pair<StreamMode, Programme>
        // The live flag is true only for StreamMode.LIVE.
        collector.emit(TrackingContentView.fromStreaming(model.channel, programme, mode == StreamMode.LIVE))
    }
}

/*
 * Turns each catchup selection into media info for the view model's channel. A selection for that
 * channel yields a Ready item whose timeline spans the programme. A selection for any other
 * channel yields Loading for the view model's channel.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.MediaTimeline

import kotlinx.coroutines.flow.FlowCollector

class CatchupItemCollector(
    private val downstream: FlowCollector<MediaInfoItem>,
    private val viewModel: PlayerItemViewModel,
) : FlowCollector<StreamSelection.Catchup> {
    override suspend fun emit(value: StreamSelection.Catchup) {
        downstream.emit(
            if (value.channel == viewModel.channel) {
                // End is the epoch-second start plus duration, and playback starts at the
                // beginning; for example, start 1000 and duration 3600 give 1000..4600 with
                // current 1000.
                MediaInfoItem.Ready(
                    channel = value.channel,
                    programme = value.programme,
                    timeline = MediaTimeline(
                        start = value.programme.startTime.epochSeconds,
                        end = value.programme.startTime.epochSeconds + value.programme.duration,
                        current = value.programme.startTime.epochSeconds,
                    )
                )
            } else {
                MediaInfoItem.Loading(viewModel.channel)
            }
        )
    }
}

/*
 * Emits, for each stream selection, whether that selection targets the view model's current
 * channel.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector

class ChannelMatchCollector(
    private val downstream: FlowCollector<Boolean>,
    private val viewModel: PlayerItemViewModel,
) : FlowCollector<StreamSelection> {
    /**
     * Live and Catchup selections are compared with the view model's channel; any other kind of
     * selection counts as no match.
     */
    override suspend fun emit(value: StreamSelection) {
        downstream.emit(
            when (value) {
                is StreamSelection.Live -> viewModel.channel == value.channel
                is StreamSelection.Catchup -> viewModel.channel == value.channel
                else -> false
            }
        )
    }
}

/*
 * Turns each stream selection into playback by recording an interaction, stopping the player, then
 * fetching and playing a live or catch-up stream from the channels repository. Live playback
 * always allows fast-forward, while catch-up takes the flag from the fetched stream. A None
 * selection leaves the player stopped. A restriction exception is reported as a player event plus
 * a tracking event, and any other exception is only logged.
 */
package de.velrinex.player.ui.player

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.velrinex.player.data.models.GracenoteFskRestrictedException
import de.velrinex.player.data.models.MediaAsset
import de.velrinex.player.data.models.PlayerEvent
import de.velrinex.player.data.models.TrackingAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class StreamSelectionCollector(
    private val viewModel: PlayerViewModel
) : FlowCollector<StreamSelection> {

    override suspend fun emit(value: StreamSelection) {
        viewModel.onInteraction()
        try {
            // Stopping before the fetch means a failed fetch leaves nothing playing instead of the
            // previous stream.
            viewModel.playerManager.player.stop()

            when (value) {
                is StreamSelection.Live -> {
                    val stream = viewModel.channelsRepository
                        .getLivestream(value.channel)
                    viewModel.playerManager.playMedia(
                        MediaAsset(value.channel, null, stream)
                    )
                    viewModel._controlsUi.update {
                        it.copy(ffwdAllowed = true)
                    }
                }
                is StreamSelection.Catchup -> {
                    val stream = viewModel.channelsRepository
                        .getOttStream(value.channel, value.programme)
                    viewModel.playerManager.playMedia(
                        MediaAsset(value.channel, value.programme, stream)
                    )
                    viewModel._controlsUi.update {
                        it.copy(ffwdAllowed = stream.fastForwardAllowed)
                    }
                }
                else -> {}
            }
        } catch (e: GracenoteFskRestrictedException) {
            // Reporting runs in its own viewModelScope coroutine, so emitting the event does not
            // suspend this collector.
            viewModel.viewModelScope.launch {
                viewModel._playerEvent.emit(PlayerEvent.fskRestricted)
                viewModel.eventManager.notifyTrackingEvent(
                    TrackingAction.FskRestriction
                )
            }
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Failed to start stream", e)
        }
    }
}

/*
 * Chooses the media-info flow an item relays for the current stream selection and passes it to the
 * collector with emitAll, which returns only when that flow completes.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class PlayerMediaInfoTransform(
    val viewModel: PlayerItemViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<MediaInfoItem>, selection: StreamSelection) {
        // Only a selection on this item's own channel uses the item's live or catchup info
        val isOwnChannel = when(selection) {
            is StreamSelection.Live -> {
                selection.channel == viewModel.channel
            }
            is StreamSelection.Catchup -> {
                selection.channel == viewModel.channel
            }
            else -> false
        }
        // Same-channel catchup uses catchupMediaInfo; another channel or any other selection type
        // falls back to liveMediaInfo.
        collector.emitAll(
            when {
                isOwnChannel && selection is StreamSelection.Catchup -> viewModel.catchupMediaInfo
                // Example: Live on this item's channel builds a new mediaInfo flow from liveEpg
                // and playerTick on each call; Live or Catchup on another channel, or None, gives
                // liveMediaInfo.
                isOwnChannel -> viewModel.mediaInfo(viewModel.liveEpg, viewModel.playerTick)
                else -> viewModel.liveMediaInfo
            }
        )
    }
}

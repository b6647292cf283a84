/*
 * Picks which channel flow to forward for each incoming item, based on the player's stream mode
 * read at the moment that item arrives.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Adapter for the `transformLatest { item -> ... }` body that picks the live or
 * catch-up channels by the player's stream mode.
 */
class ModeChannelsTransform(
    private val viewModel: PlayerViewModel,
    private val liveChannels: Flow<List<ZattooChannel>>,
    private val catchupChannels: Flow<List<ZattooChannel>>,
) {

    /**
     * The item is never inspected; it only triggers a fresh read of the mode, so a mode change
     * without a new item emits nothing.
     */
    suspend operator fun invoke(
        collector: FlowCollector<List<ZattooChannel>>,
        item: MediaInitialItem,
    ) {
        // With no else branch, every stream mode must map to one of the two flows.
        collector.emitAll(
            when (viewModel.playerConfig.mode) {
                // Restart playback shares the live channel list.
                StreamMode.LIVE, StreamMode.RESTART -> liveChannels

                StreamMode.CATCHUP -> catchupChannels
            },
        )
    }
}

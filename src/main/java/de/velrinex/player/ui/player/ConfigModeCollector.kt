/*
 * Refreshes the view model's _mode from playerConfig.mode each time the collected MediaInitialItem
 * flow emits, so a config change appears at the next emission.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInitialItem
import kotlinx.coroutines.flow.FlowCollector

/** Adapter: `{ viewModel._mode.value = viewModel.playerConfig.mode }`. */
class ConfigModeCollector(private val viewModel: PlayerViewModel) :
    FlowCollector<MediaInitialItem> {

    override suspend fun emit(value: MediaInitialItem) {
        // The emitted item is ignored; the mode is re-read from playerConfig on every emission.
        viewModel._mode.value = viewModel.playerConfig.mode
    }
}

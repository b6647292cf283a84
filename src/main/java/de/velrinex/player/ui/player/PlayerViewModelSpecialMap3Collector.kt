package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerViewModelSpecialMap3Collector(
    private val collector: FlowCollector<List<PlayerItemViewModel>>,
    private val viewModel: PlayerViewModel
) : FlowCollector<List<ZattooChannel>> {
    override suspend fun emit(value: List<ZattooChannel>) {
        // The item view models of the previous channel list live in their own scope, which is replaced here.
        viewModel._itemViewModelScope?.cancel()
        // SupervisorJob stops one failing item coroutine from cancelling its siblings.
        viewModel._itemViewModelScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        // All items of this list share the new scope.
        val items = value.map { channel ->
            PlayerItemViewModel(
                viewModel.playerConfig,
                viewModel._itemViewModelScope!!,
                viewModel.defaultDispatcher,
                viewModel.uiTicker,
                viewModel.epgRepository,
                viewModel.assetsRepository,
                viewModel.playerManager,
                viewModel.eventManager,
                channel,
                viewModel.selected,
                viewModel._controlsUi,
                { },
                { _ -> }
            )
        }
        // Sent only after every item is built, so downstream never sees a partial list; an empty
        // channel list still replaces the scope.
        collector.emit(items)
    }
}

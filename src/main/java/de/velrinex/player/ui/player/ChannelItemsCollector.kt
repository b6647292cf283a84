/*
 * Converts each channel list into PlayerItemViewModels, one per channel in the same order, and
 * emits that list downstream. Every item is built from the PlayerViewModel's shared pieces plus
 * its own InteractionCallback and StreamSelectionCallback bound to that view model. The collector
 * holds no state of its own; the item scope lives in PlayerViewModel._itemViewModelScope.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ZattooChannel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelItemsCollector(
    private val collector: FlowCollector<List<PlayerItemViewModel>>,
    private val viewModel: PlayerViewModel
) : FlowCollector<List<ZattooChannel>> {
    /**
     * Since _itemViewModelScope is one field on the view model, a list arriving through any
     * ChannelItemsCollector of the same view model cancels the items made for the list before.
     */
    override suspend fun emit(value: List<ZattooChannel>) {
        // The item view models of the previous channel list live in their own scope, which is replaced here.
        viewModel._itemViewModelScope?.cancel()
        // The SupervisorJob is a child of the view model's job, so item scopes end with the
        // view model and one failing item doesn't cancel its siblings or the view model.
        viewModel._itemViewModelScope = CoroutineScope(Dispatchers.Main + SupervisorJob(viewModel.viewModelScope.coroutineContext[Job]))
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
                InteractionCallback(viewModel),
                StreamSelectionCallback(viewModel)
            )
        }
        // Sent only after every item is built, so downstream never sees a partial list; an empty
        // channel list still replaces the scope.
        collector.emit(items)
    }
}

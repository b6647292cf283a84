/*
 * Logs each selection it receives and forwards it to the view model's selected flow in a coroutine
 * launched on the given scope, so emit returns without waiting.
 */
package de.velrinex.player.ui.player

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SelectionCollector(
    private val scope: CoroutineScope,
    private val viewModel: PlayerViewModel,
) : FlowCollector<StreamSelection> {
    override suspend fun emit(value: StreamSelection) {
        Log.d("PlayerViewModel", "On Init $value")
        scope.launch { viewModel._selected.emit(value) }
    }
}

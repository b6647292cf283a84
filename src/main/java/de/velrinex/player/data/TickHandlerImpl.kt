/*
 * Drives a one-second shared tick and turns it into per-caller update triggers that pause while
 * the lifecycle owner is stopped. The init loop feeds uiTickFlow, onStart and onStop switch the
 * ticker state, and createUpdateTicker combines both to count ticks.
 */
package de.velrinex.player.data

import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

class TickHandlerImpl @Inject constructor(
    private val externalScope: CoroutineScope
) : TickHandler {
    companion object {
        const val TAG = "TickHandler"
    }

    private val tickIntervalMs = 1 * 1000L

    private val _tickerState = MutableStateFlow<TickerState>(TickerState.Ticking)

    private val _tickFlow = MutableSharedFlow<Unit>()

    override val uiTickFlow: SharedFlow<Unit>
        get() = _tickFlow

    init {
        // Runs as long as externalScope lives; ticks emitted with no collector are dropped, since
        // the shared flow keeps no replay.
        externalScope.launch {
            while (true) {
                _tickFlow.emit(Unit)
                delay(tickIntervalMs)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        externalScope.launch { _tickerState.value = TickerState.Ticking }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        externalScope.launch { _tickerState.value = TickerState.Idle }
    }

    /**
     * Each combined emission raises the count up to intervalInSecs, and the next one while Ticking
     * yields -1, the trigger, before the count restarts at 0; with interval 3 the values go 1, 2,
     * 3, -1. While Idle the count stays capped, so switching back to Ticking fires at once.
     */
    override fun createUpdateTicker(intervalInSecs: Long): Flow<Unit> =
        combine(_tickerState, _tickFlow) { state, _ -> state }
            .scan(0L) { acc, state ->
                if (state is TickerState.Ticking && acc >= intervalInSecs) -1
                else min(acc + 1, intervalInSecs)
            }
            .filter { it < 0L }
            .map { }
            .onStart { // send an init trigger without any passed time
                emit(Unit)
            }
}

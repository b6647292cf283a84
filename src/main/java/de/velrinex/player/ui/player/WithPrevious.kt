package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningFold

// Pairs every emitted value with the value emitted before it.
fun <T> Flow<T>.withPrevious(initial: T): Flow<History<T>> {
    // The seed History(null, initial) is emitted first, before any upstream value.
    return runningFold<T, History<T>>(History(null, initial)) { history, newValue ->
        History(history.current, newValue)
    }
}

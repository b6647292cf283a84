/*
 * Lifecycle observer giving a shared UI tick flow and ticker flows built for an interval in
 * seconds.
 */
package de.velrinex.player.data

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface TickHandler : DefaultLifecycleObserver {
    val uiTickFlow: SharedFlow<Unit>
    fun createUpdateTicker(intervalInSecs: Long): Flow<Unit>
}

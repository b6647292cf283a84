package de.velrinex.player.data

import kotlinx.coroutines.flow.FlowCollector

// Passes ticks on only while the local player is the active one.
internal class LocalPlayerFilterCollector(
    private val collector: FlowCollector<Unit>,
    private val playerManager: PlayerManagerImpl,
) : FlowCollector<Unit> {

    /**
     * Ticks that arrive while another player is current are dropped, not held back for later.
     */
    override suspend fun emit(value: Unit) {
        if (playerManager.currentPlayer == playerManager.localPlayer) {
            collector.emit(value)
        }
    }
}

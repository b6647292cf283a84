/*
 * Collects the tick handler's update ticker with a PlayerStateTickCollector, suspending the caller
 * while ticks keep arriving.
 */
package de.velrinex.player.data

internal class TickLoop(
    private val playerManager: PlayerManagerImpl,
) {

    suspend fun collectTicks() {
        playerManager.tickHandler.createUpdateTicker(5L).collect(
            PlayerStateTickCollector(playerManager),
        )
    }
}

/*
 * Forwards the type of one Cast event into the player manager's events flow.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.CastEvent

internal class CastEventEmitter(
    private val playerManager: PlayerManagerImpl,
    private val event: CastEvent,
) {

    suspend fun emit() {
        playerManager._events.emit(event.type)
    }
}

/*
 * Single-method callback receiving a PlayerCommand; as a fun interface it accepts lambdas.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerCommand

fun interface PlayerCommandListener {
    fun onCommand(command: PlayerCommand)
}

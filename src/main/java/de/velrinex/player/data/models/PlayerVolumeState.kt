/*
 * Tells whether the player's sound is on or muted.
 */
package de.velrinex.player.data.models

enum class PlayerVolumeState {
    on,
    muted
}

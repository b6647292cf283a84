/*
 * Lists the playback states a player can report, from idle to done.
 */
package de.velrinex.player.data.models

enum class PlayerState {
    idle,
    playing,
    paused,
    done
}

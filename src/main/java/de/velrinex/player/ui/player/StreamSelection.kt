/*
 * Models what is chosen to play: nothing, a live channel, or a catchup programme on a channel, so
 * a when over it can be exhaustive.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.ZattooChannel

sealed class StreamSelection {
    data object None : StreamSelection()
    data class Live(val channel: ZattooChannel) : StreamSelection()
    data class Catchup(val channel: ZattooChannel, val programme: Programme) : StreamSelection()
}

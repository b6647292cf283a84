/*
 * Validates a stream selection against the current channel list.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ZattooChannel

/**
 * Only Live or Catchup selections whose channel the list contains survive; anything else yields
 * None.
 */
internal val playerViewModelSelected: suspend (List<ZattooChannel>, StreamSelection) -> StreamSelection =
    { channels, selection ->
        val itemToCheck = when (selection) {
            is StreamSelection.Live -> selection.channel
            is StreamSelection.Catchup -> selection.channel
            else -> null
        }
        if (itemToCheck == null || !channels.contains(itemToCheck)) StreamSelection.None
        else selection
    }

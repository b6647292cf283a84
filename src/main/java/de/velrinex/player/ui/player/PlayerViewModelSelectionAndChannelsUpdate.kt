/*
 * Passes the selection through unchanged, ignoring the player item list.
 */
package de.velrinex.player.ui.player

internal val playerViewModelSelectionAndChannelsUpdate:
        suspend (StreamSelection, List<PlayerItemViewModel>) -> StreamSelection = { selection, _ -> selection }

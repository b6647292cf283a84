/*
 * Wraps the favourite channel lists and the current selection into a FavoriteListsUi through a
 * suspendable two-argument call.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ChannelList

/**
 * Adapter: `{ lists, selected -> FavoriteListsUi(lists, selected) }`.
 */
class FavoriteListUiFactory {

    /**
     * Both arguments pass straight through, so a null selection stays null.
     */
    suspend operator fun invoke(
        favoriteLists: List<ChannelList>,
        selectedChannelListId: ChannelList?,
    ): FavoriteListsUi = FavoriteListsUi(favoriteLists, selectedChannelListId)
}

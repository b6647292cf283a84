/*
 * Favorite channel lists, plus the active one or null if none.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ChannelList

data class FavoriteListsUi(
    val lists: List<ChannelList>,
    val active: ChannelList?
)

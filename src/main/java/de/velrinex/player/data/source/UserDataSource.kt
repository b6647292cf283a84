/*
 * Exposes the user's favorite channel lists as a flow.
 */
package de.velrinex.player.data.source

import de.velrinex.player.data.models.FavoriteChannelLists
import kotlinx.coroutines.flow.Flow

interface UserDataSource {
    /**
     * Emitted values may be null, so collectors must handle that case.
     */
    val favoriteChannelLists: Flow<FavoriteChannelLists?>
}

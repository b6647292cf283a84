/*
 * A mutable settings object shared across the library. The host app or LoginActivity writes device
 * identity, bitrate bounds, the start item and the stream mode. Other parts read them later, for
 * example clientHeaders on every network request.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.FavoriteChannelLists
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.StreamMode
import kotlinx.coroutines.flow.Flow

/**
 * Settings the host app hands over before launching the player.
 */
interface PlayerConfig {
    var deviceUuid: String
    var deviceName: String
    /**
     * The interface does not require minRate to be at most maxRate.
     */
    var minRate: Int
    var maxRate: Int
    var item: MediaInitialItem?
    var mode: StreamMode
    val clientHeaders: Map<String, String>
    var customFavoriteList: FavoriteChannelLists?
    /**
     * customFavoriteList as a flow: its current value, then every later assignment.
     */
    val customFavoriteListFlow: Flow<FavoriteChannelLists?>
}

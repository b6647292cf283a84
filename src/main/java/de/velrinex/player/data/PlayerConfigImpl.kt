/*
 * An in-memory PlayerConfig. Its fields start as empty strings, zero rates, no item and live mode.
 * The header map is computed from the device fields, and a StateFlow stands behind the custom
 * favourite list. Nothing is persisted, so values last only as long as this object.
 */
package de.velrinex.player.data

import android.content.Context
import de.velrinex.player.data.models.FavoriteChannelLists
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.StreamMode
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlayerConfigImpl @Inject constructor(
    context: Context,
    externalScope: CoroutineScope,
) : PlayerConfig {
    override var deviceUuid: String = ""
    override var deviceName: String = ""
    override var minRate: Int = 0
    override var maxRate: Int = 0
    override var item: MediaInitialItem? = null
    /**
     * Stays LIVE unless a caller changes it; LoginActivity sets CATCHUP after setting item.
     */
    override var mode: StreamMode = StreamMode.LIVE

    /**
     * Built on each read from the device values above, so it follows later assignments.
     */
    override val clientHeaders: Map<String, String>
        get() = mapOf(
            "X-Device-Uuid" to deviceUuid,
            "X-Device-Name" to deviceName,
        )

    /**
     * A StateFlow skips values equal to the current one, so assigning the same or an equal list
     * again emits nothing new to collectors.
     */
    private val _customFavoriteList = MutableStateFlow<FavoriteChannelLists?>(null)
    override var customFavoriteList: FavoriteChannelLists?
        get() = _customFavoriteList.value
        set(value) {
            // MutableStateFlow.value may be set from any thread. A slow collector sees the latest
            // value, not necessarily every assignment.
            _customFavoriteList.value = value
        }
    /**
     * A read-only view of the same flow. Subscribers get the current list first and cannot assign
     * to it.
     */
    override val customFavoriteListFlow = _customFavoriteList.asStateFlow()
}

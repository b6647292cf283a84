/*
 * The contract between the UI and the player controller. State that always has a current value,
 * such as playback state, route, cast availability and media options, is exposed as StateFlow.
 * Updates that matter only as they happen are plain or shared flows. Input flows the other way
 * through commands, assets and clearUserSettings, so observers never change state directly. Being
 * a lifecycle observer, it must be added to an activity's lifecycle to receive start and stop.
 */
package de.velrinex.player.data

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.media3.common.Player
import de.velrinex.player.data.models.MediaAsset
import de.velrinex.player.data.models.MediaTimeline
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.PlayerEvent
import de.velrinex.player.data.models.PlayerMediaOptions
import de.velrinex.player.data.models.PlayerRouteMode
import de.velrinex.player.data.models.PlayerState
import de.velrinex.player.data.models.PlayerVolumeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Observes the hosting activity's lifecycle, so cast listeners follow its start and stop.
 */
interface PlayerManager : DefaultLifecycleObserver {
    /**
     * Exposed directly, so a view can attach to the media3 Player.
     */
    val player: Player
    val state: StateFlow<PlayerState>
    val routeMode: StateFlow<PlayerRouteMode>
    /**
     * A StateFlow, so a late subscriber learns at once whether casting is possible without waiting
     * for a change.
     */
    val isCastAvailable: StateFlow<Boolean>
    val mediaOptions: StateFlow<PlayerMediaOptions>
    val durationUpdate: Flow<MediaTimeline>
    val volumeState: SharedFlow<PlayerVolumeState>
    /**
     * A plain Flow with no current value to read, only events as they arrive.
     */
    val events: Flow<PlayerEvent>

    fun clearUserSettings()
    fun control(command: PlayerCommand)
    fun playMedia(asset: MediaAsset)
}

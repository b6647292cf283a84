/*
 * Builds the PlayerUi view state from the current programme, the controls state, whether this
 * player is the active one, and the cast state.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerState
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.StreamMode

/**
 * isPlaying and mediaOptionsReady also need the active player, but isPaused does not. A connected
 * cast session hides PiP and shows the poster and device name. Catch-up mode turns off live and
 * the channel list. A null programme gives an empty title.
 */
fun playerUi(programme: Programme?, ui: ControlsUi, isActivePlayer: Boolean, cast: CastState) = PlayerUi(
    title = programme?.name ?: "",
    subtitle = programme?.subName,
    listName = ui.listName,
    listSubtitle = ui.listSubtitle,
    mode = ui.mode,
    isPlaying = isActivePlayer && ui.status == PlayerState.playing,
    isPaused = ui.status == PlayerState.paused,
    isMuted = ui.isMuted,
    isPiPSupported = ui.pipSupported && cast !is CastState.Connected,
    mediaOptionsReady = ui.mediaOptionsReady && isActivePlayer,
    showMutedHint = ui.showMutedHint,
    isPortrait = ui.isPortrait,
    isLiveAllowed = ui.mode != StreamMode.CATCHUP,
    isChannelListVisible = ui.mode != StreamMode.CATCHUP,
    showCastButton = cast !is CastState.NotAvailable,
    showPosterImage = cast is CastState.Connected,
    castDevice = if(cast is CastState.Connected) cast.deviceName else null
)

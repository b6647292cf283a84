package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerState
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.StreamMode

/**
 * A null programme gives an empty title and null subtitle. The enabled state and menu need the
 * active player; PiP is off while casting.
 */
fun playerUi(programme: Programme?, ui: ControlsUi, isActivePlayer: Boolean, cast: CastState) = PlayerUi(
    title = programme?.name ?: "",
    subtitle = programme?.subName,
    headline = ui.listName,
    description = ui.listSubtitle,
    streamMode = ui.mode,
    playerEnabled = isActivePlayer && ui.status == PlayerState.playing,
    playState = ui.status == PlayerState.paused,
    muted = ui.isMuted,
    pipEnabled = ui.pipSupported && cast !is CastState.Connected,
    playerMenu = ui.mediaOptionsReady && isActivePlayer,
    showVolumeHint = ui.showMutedHint,
    isPortrait = ui.isPortrait,
    progressVisible = ui.mode != StreamMode.CATCHUP,
    controlVisible = ui.mode != StreamMode.CATCHUP,
    castAvailable = cast !is CastState.NotAvailable,
    isCastEnabled = cast is CastState.Connected,
    connectedDeviceName = if(cast is CastState.Connected) cast.deviceName else null
)

/*
 * Models player UI interactions as a closed set of tracking events, each reduced to three strings:
 * a fixed type name, a state and a text content. Parameterless cases are singletons with empty
 * state and text. Parameterized cases either derive state from a boolean or carry names such as a
 * channel, programme, track or list. The companion function maps player commands onto these events
 * and returns null for commands that produce no event here.
 */
package de.velrinex.player.data.models

/**
 *  Data elements for a UI tracking event.
 */
sealed class TrackingAction(
    val type: String,
    val state: String,
    val textContent: String
) : TrackingEvent {
    data object Close : TrackingAction(type = "PlayerCloseButton", state = "", textContent = "")
    data object PiP : TrackingAction(type = "PlayerPiPButton", state = "", textContent = "")
    /**
     * State comes from the flag: Fullscreen(true) yields state "enter" and Fullscreen(false)
     * yields "exit", while textContent stays empty; PiPMode and GoogleCastMode use the same
     * mapping.
     */
    data class Fullscreen(val entered: Boolean) : TrackingAction(type = "PlayerFullscreenButton", state = if (entered) "enter" else "exit", textContent = "")
    data object SeekBwd : TrackingAction(type = "PlayerSeekBwdButton", state = "", textContent = "")
    data object SeekFwd : TrackingAction(type = "PlayerSeekFwdButton", state = "", textContent = "")
    /**
     * Restart(true) gives state "restartMode" and Restart(false) gives "restart", so both share
     * one type and differ only in state.
     */
    data class Restart(val toRestartMode: Boolean) : TrackingAction(type = "PlayerRestartButton", state = if(toRestartMode) "restartMode" else "restart", textContent = "")
    data object Play : TrackingAction(type = "PlayerPlayButton", state = "", textContent = "")
    data object Pause : TrackingAction(type = "PlayerPauseButton", state = "", textContent = "")
    data object Seekbar : TrackingAction(type = "PlayerSeekbarSlider", state = "", textContent = "")
    data object OpenMediaOptions : TrackingAction(type = "PlayerMediaOptionsButton", state = "", textContent = "")
    /**
     * The track name goes into textContent, not state, which stays empty; SelectSubtitleTrack and
     * SelectFavoriteList follow the same layout.
     */
    data class SelectAudioTrack(val audioTrack: String) : TrackingAction(type = "PlayerAudioTrackSelectionButton", state = "", textContent = audioTrack)
    data class SelectSubtitleTrack(val subtitleTrack: String) : TrackingAction(type = "PlayerSubtitleTrackSelectionButton", state = "", textContent = subtitleTrack)
    data object LiveMode : TrackingAction(type = "PlayerLiveModeButton", state = "", textContent = "")
    data object LiveModeDialogShown : TrackingAction(type = "PlayerLiveModeDialogShown", state = "", textContent = "")
    data object LiveModeDialogCancelButton : TrackingAction(type = "PlayerLiveModeDialogCancelButton", state = "", textContent = "")
    data object LiveModeDialogOkButton : TrackingAction(type = "PlayerLiveModeDialogOkButton", state = "", textContent = "")
    data object FskRestriction : TrackingAction(type = "PlayerFskRestriction", state = "", textContent = "")
    /**
     * VolumeMute and VolumeMuteHint map the flag identically ("mute" or "unmute"), so only their
     * type strings tell them apart.
     */
    data class VolumeMute(val mute: Boolean) : TrackingAction(type = "PlayerMuteButton", state = if(mute) "mute" else "unmute", textContent = "")
    data class VolumeMuteHint(val mute: Boolean) : TrackingAction(type = "PlayerHintMuteButton", state = if(mute) "mute" else "unmute", textContent = "")

    /**
     * The channel fills the state slot and the programme fills textContent, so
     * SwipeChannelSelection("A", "B") has state "A" and text "B". EpgChannelSelection and Info use
     * the same layout with different types.
     */
    data class SwipeChannelSelection(val channel: String, val programme: String) : TrackingAction(type = "PlayerChannelSwipe", state = channel, textContent = programme)
    data class EpgChannelSelection(val channel: String, val programme: String) : TrackingAction(type = "PlayerEpgChannelButton", state = channel, textContent = programme)
    data class Info(val channel: String, val programme: String) : TrackingAction(type = "PlayerInfoButton", state = channel, textContent = programme)
    data class PiPMode(val entered: Boolean) : TrackingAction(type = "PlayerPiPMode", state = if (entered) "enter" else "exit", textContent = "")

    data object GoogleCastButton : TrackingAction(type = "PlayerGoogleCastButton", state = "", textContent = "")
    data class GoogleCastMode(val entered: Boolean) : TrackingAction(type = "PlayerGoogleCastMode", state = if (entered) "enter" else "exit", textContent = "")
    data object GoogleCastBandwidthLimited : TrackingAction(type = "PlayerGoogleCastBandwidthLimited", state = "", textContent = "")

    data class SelectFavoriteList(val favoriteList: String) : TrackingAction(type = "PlayerFavoriteListSelectionButton", state = "", textContent = favoriteList)
    data object OpenFavoriteLists : TrackingAction(type = "PlayerFavoriteListsButton", state = "", textContent = "")

    companion object {
        /**
         *  Return the corresponding playback tracking event for a [PlayerCommand].
         */
        fun fromCommand(command: PlayerCommand): TrackingEvent? =
            when (command) {
                // The when is the function's result and has no else branch, so every PlayerCommand
                // case must be listed here and a new command will not compile without a branch.
                PlayerCommand.Play -> Play
                PlayerCommand.Pause -> Pause
                // Both fullscreen commands produce the same event type and differ only in state,
                // "enter" or "exit".
                PlayerCommand.EnterFullScreen -> Fullscreen(true)
                PlayerCommand.ExitFullscreen -> Fullscreen(false)
                PlayerCommand.Close ->Close
                PlayerCommand.PiP -> PiP
                is PlayerCommand.Seek ->  Seekbar
                PlayerCommand.SeekBwd -> SeekBwd
                PlayerCommand.SeekFwd -> SeekFwd
                // The Restart command always builds Restart(false), with state "restart".
                // RestartMode maps to null, so this function never emits the "restartMode" state.
                PlayerCommand.Restart -> Restart(false)
                // A null result means no event for this command, so callers must handle null
                // rather than expect one event per command.
                PlayerCommand.LiveMode -> null
                PlayerCommand.SeekToLive -> null
                is PlayerCommand.MuteVolume -> null
                PlayerCommand.ShowMediaOptions -> OpenMediaOptions
                PlayerCommand.ShowFavorites -> OpenFavoriteLists
                PlayerCommand.SubtitlesOff -> null
                PlayerCommand.RestartMode -> null
                is PlayerCommand.SelectMediaOption -> null
            }
    }
}

/*
 * Each command is one player action: a singleton object when it needs no data, or a data class
 * when it carries a track, a mute flag or a seek value.
 */
package de.velrinex.player.data.models

/** all available commands for the player */
sealed class PlayerCommand {
    object Restart : PlayerCommand()

    object RestartMode : PlayerCommand()

    object LiveMode : PlayerCommand()

    object EnterFullScreen : PlayerCommand()

    object ExitFullscreen : PlayerCommand()

    object ShowMediaOptions : PlayerCommand()

    object ShowFavorites : PlayerCommand()

    object SubtitlesOff : PlayerCommand()

    object Play : PlayerCommand()

    object Pause : PlayerCommand()

    object SeekFwd : PlayerCommand()

    object SeekBwd : PlayerCommand()

    object SeekToLive : PlayerCommand()

    object Close : PlayerCommand()

    object PiP : PlayerCommand()

    data class SelectMediaOption(val track: Track) : PlayerCommand()

    data class MuteVolume(val mute: Boolean) : PlayerCommand()

    /**
     * Carries a target value, whereas SeekFwd and SeekBwd carry no amount.
     */
    data class Seek(val value: Long) : PlayerCommand()
}

package de.velrinex.player.ui.player

/**
 * Media option state: still loading, or audio and subtitle lists with the current choices, which
 * may be null.
 */
sealed class MediaOptionsUi {
    data object Loading : MediaOptionsUi()
    data class Content(
        val audio: List<OptionUi>,
        val subtitles: List<OptionUi>,
        val selectedAudio: OptionUi?,
        val selectedSubtitles: OptionUi?
    ) : MediaOptionsUi()
}

/*
 * Holds the immutable state that the player screen draws: titles, list names, stream mode,
 * playback and layout flags, and cast details.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.StreamMode

/**
 * As a data class, it gets copy and value equality.
 */
data class PlayerUi(
    val title: String,
    val subtitle: String?,

    val listName: String,
    val listSubtitle: String,

    val mode: StreamMode,
    val isPlaying: Boolean,
    val isPaused: Boolean,
    val isMuted: Boolean,
    val isPiPSupported: Boolean,
    val isPortrait: Boolean,
    val mediaOptionsReady: Boolean,
    val showMutedHint: Boolean,
    val isLiveAllowed: Boolean,
    val isChannelListVisible: Boolean,
    val showCastButton: Boolean,
    val showPosterImage: Boolean,
    val castDevice: String?,
) {
    /**
     * The empty starting state has blank title and list strings, a null subtitle and cast device,
     * LIVE mode, and every flag set to false.
     */
    constructor() : this("",
                         null,
                         "",
                         "",
                         StreamMode.LIVE,
                         isPlaying = false,
                         isPaused = false,
                         isMuted = false,
                         isPiPSupported = false,
                         isPortrait = false,
                         mediaOptionsReady = false,
                         showMutedHint = false,
                         isLiveAllowed = false,
                         isChannelListVisible = false,
                         showCastButton = false,
                         showPosterImage = false,
                         castDevice = null)
}

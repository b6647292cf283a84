/*
 * Immutable state of the player control overlay; the defaults describe an idle live stream in
 * portrait, unmuted, with the overlay visible.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerState
import de.velrinex.player.data.models.StreamMode

/**
 * Being a data class, an updated state is made with copy(), which keeps every field not named.
 */
data class ControlsUi(
    val mode: StreamMode = StreamMode.LIVE,
    val status: PlayerState = PlayerState.idle,
    val isPortrait: Boolean = true,
    val pipSupported: Boolean = false,
    val mediaOptionsReady: Boolean = false,
    val listName: String = "",
    val listSubtitle: String = "",
    val isMuted: Boolean = false,
    val showMutedHint: Boolean = false,
    val visibility: OverlayVisibility = OverlayVisibility.Visible(false),
    val ffwdAllowed: Boolean = false,
)

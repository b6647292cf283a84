/*
 * Maps the player's media options to audio and subtitle choice lists for the UI, and turns a
 * picked choice into a player command plus a tracking event. Ready options become Content with the
 * selected entries; every other state shows Loading.
 */
package de.velrinex.player.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.PlayerMediaOptions
import de.velrinex.player.data.models.Track
import de.velrinex.player.data.models.TrackType
import de.velrinex.player.data.models.TrackingAction
import de.velrinex.player.di.ActivityScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@ActivityScope
class MediaOptionsViewModel @Inject constructor(
    val playerManager: PlayerManager,
    val eventManager: EventManager,
) : ViewModel() {

    /**
     * A StateFlow starting at Loading; WhileSubscribed() stops the mapping when the last collector
     * leaves.
     */
    val stateUi: Flow<MediaOptionsUi> = playerManager.mediaOptions.map { mediaOptions ->
        when (mediaOptions) {
            is PlayerMediaOptions.Ready -> {
                val audioOptions = mediaOptions.audio.map { OptionUi.Value(it.name, it) }
                // Typed as OptionUi, not Value, so the Off entry fits in this list.
                val textOptions = mediaOptions.text.map<Track, OptionUi> { OptionUi.Value(it.name, it) }.toMutableList()
                // First track flagged selected, or null.
                val selectedAudio = audioOptions.firstOrNull { it is OptionUi.Value && it.track.isSelected }
                // Var so it can fall back to Off below.
                var selectedText = textOptions.firstOrNull { it is OptionUi.Value && it.track.isSelected }

                // Subtitles can be switched off only when there are subtitle tracks
                if (textOptions.isNotEmpty()) {
                    // Off goes first: subtitle tracks de and en, none selected, give [Off, de, en]
                    // with Off selected; no subtitle tracks give an empty list and null.
                    textOptions.add(0, OptionUi.Off)
                    if (selectedText == null)
                        selectedText = OptionUi.Off
                }

                MediaOptionsUi.Content(
                    audioOptions,
                    textOptions,
                    selectedAudio,
                    selectedText
                )
            }

            else -> {
                MediaOptionsUi.Loading
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), MediaOptionsUi.Loading)

    /**
     * The command goes to the player before tracking; Off is tracked as subtitle "off", a Value as
     * audio only for AUDIO tracks, else as subtitle.
     */
    fun select(option: OptionUi) {
        viewModelScope.launch {
            when(option) {
                is OptionUi.Off -> {
                    playerManager.control(PlayerCommand.SubtitlesOff)
                    eventManager.notifyTrackingEvent(TrackingAction.SelectSubtitleTrack("off"))
                }
                is OptionUi.Value -> {
                    playerManager.control(PlayerCommand.SelectMediaOption(option.track))
                    if (option.track.type == TrackType.AUDIO)
                            eventManager.notifyTrackingEvent(TrackingAction.SelectAudioTrack(option.name))
                        else
                            eventManager.notifyTrackingEvent(TrackingAction.SelectSubtitleTrack(option.name))
                }
            }
        }
    }

    companion object {
        const val TAG = "MediaOptionsViewModel"
    }
}

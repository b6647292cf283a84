/*
 * Turns the track list of a local Media3 player or of a Cast session into one Ready value holding
 * audio and subtitle tracks. Each track carries a language code, a German display name and whether
 * it is selected. Both builders skip tracks without a language and take the name from the custom
 * mapping first, falling back to the locale's German display name. Neither builder returns Empty.
 */
package de.velrinex.player.data.models

import androidx.media3.common.C
import androidx.media3.common.Tracks

import com.google.android.gms.cast.MediaTrack

sealed class PlayerMediaOptions {

    object Empty : PlayerMediaOptions()

    data class Ready(
        val audio: List<Track>,
        val text: List<Track>,
    ) : PlayerMediaOptions()

    companion object {

        fun fromTracks(tracks: Tracks): PlayerMediaOptions {
            val audio = mutableListOf<Track>()
            val text = mutableListOf<Track>()

            // The stored id is the group's index in tracks.groups, so it refers to the group
            // within this same Tracks value.
            tracks.groups.forEachIndexed { groupId, group ->
                when (group.type) {
                    C.TRACK_TYPE_TEXT -> {
                        // Only the first format of each group is read, so a group's other formats
                        // never add entries.
                        val format = group.getTrackFormat(0)
                        // A code missing from the custom mapping, such as "en", gets
                        // Locale("en").getDisplayName(GERMAN), which gives "Englisch".
                        val language = zattooCustomMapping[format.language] ?: java.util.Locale(format.language ?: "").getDisplayName(java.util.Locale.GERMAN)
                        if (format.language != null) {
                            text += Track(
                                id = groupId,
                                type = TrackType.TEXT,
                                code = format.language!!,
                                name = language,
                                isSelected = group.isSelected,
                            )
                        }
                    }

                    C.TRACK_TYPE_AUDIO -> {
                        val format = group.getTrackFormat(0)
                        val language = zattooCustomMapping[format.language] ?: java.util.Locale(format.language ?: "").getDisplayName(java.util.Locale.GERMAN)
                        if (format.language != null) {
                            audio += Track(
                                id = groupId,
                                type = TrackType.AUDIO,
                                code = format.language!!,
                                name = language,
                                isSelected = group.isSelected)
                        }
                    }
                }
            }

            return Ready(
                audio = audio,
                text = text,
            )
        }

        /**
         * activeTrackIds holds the Cast ids of the currently active tracks, and the matching
         * decides isSelected.
         */
        fun fromCastTracks(tracks: List<MediaTrack>, activeTrackIds: LongArray): PlayerMediaOptions {
            val audio = mutableListOf<Track>()
            val text = mutableListOf<Track>()
            tracks.forEach {
                val language = it.language
                if (language != null) {
                    // Here the name is built only after the null check, unlike fromTracks.
                    val name = zattooCustomMapping[language] ?: java.util.Locale(language).getDisplayName(java.util.Locale.GERMAN)
                    // Tracks of any other type, such as video, are dropped.
                    when(it.type) {
                        MediaTrack.TYPE_AUDIO -> audio += Track(
                            id = it.id.toInt(),
                            type = TrackType.AUDIO,
                            code = language,
                            name = name,
                            isSelected = activeTrackIds.contains(it.id)
                        )
                        MediaTrack.TYPE_TEXT -> text += Track(
                            id = it.id.toInt(),
                            type = TrackType.TEXT,
                            code = language,
                            name = name,
                            isSelected = activeTrackIds.contains(it.id)
                        )
                    }
                }
            }

            return Ready(audio, text)
        }
    }

}

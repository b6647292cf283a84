/*
 * Equality and hash key for OptionUi.Value, taken from its track's code and type only.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.TrackType

internal data class OptionUiEssential(
    val language: String,
    val type: TrackType,
) {
    constructor(option: OptionUi.Value) : this(
        language = option.track.code,
        type = option.track.type
    )
}

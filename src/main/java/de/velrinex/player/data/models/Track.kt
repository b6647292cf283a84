/*
 * One selectable audio or text track and whether it is currently chosen.
 */
package de.velrinex.player.data.models

data class Track(
    val id: Int,
    val code: String,
    val name: String,
    val isSelected: Boolean,
    val type: TrackType
)

/*
 * Holds nullable audio and text strings, serializable with kotlinx.serialization.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CastUserSettings(val audio: String?, val text: String?)

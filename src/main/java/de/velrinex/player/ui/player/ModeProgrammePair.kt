package de.velrinex.player.ui.player

import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.StreamMode

/**
 * Pairs the current stream mode with the current programme.
 */
internal fun modeProgrammePair(mode: StreamMode, programme: Programme) = mode to programme

package de.velrinex.player.data.models

/**
 * Gracenote-Fehler wegen einer FSK-/Altersfreigabe-Beschränkung.
 */
class GracenoteFskRestrictedException(message: String) : Exception(message)

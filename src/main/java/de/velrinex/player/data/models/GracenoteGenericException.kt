package de.velrinex.player.data.models

/**
 * Allgemeiner Gracenote-Fehler.
 */
class GracenoteGenericException(message: String) : Exception(message)

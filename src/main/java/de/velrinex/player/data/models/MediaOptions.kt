package de.velrinex.player.data.models

/** custom labels for Zattoo language codes */
val zattooCustomMapping = mapOf(
    "deu" to "Deutsch (Dolby Digital)",
    "mis" to "Audiodeskription",
    "qks" to "Klare Sprache",
    "mul" to "Originalton",
)

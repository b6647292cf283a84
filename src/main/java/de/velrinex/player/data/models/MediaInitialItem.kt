package de.velrinex.player.data.models

/** data object to open the player */
sealed class MediaInitialItem {
    data class Channel(val channelId: String) : MediaInitialItem()

    /**
     * The parameter type is fully qualified because this nested class's own name, Programme,
     * shadows the model class.
     */
    data class Programme(val channelId: String, val programme: de.velrinex.player.data.models.Programme) :
        MediaInitialItem()
}

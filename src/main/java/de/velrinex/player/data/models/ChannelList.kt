package de.velrinex.player.data.models

/**
 * Equality ignores subtitle. Three channels produce the subtitle "3 Sender".
 */
data class ChannelList(
    val id: String,
    val name: String,
    val channels: List<ZattooChannel>
) {
    // The stored value is kept, but the getter always derives the text from the channel count.
    var subtitle: String = ""
        get() = "${channels.count()} Sender"
}

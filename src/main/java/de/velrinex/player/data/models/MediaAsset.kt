package de.velrinex.player.data.models

/** internal media asset with all the required data */
data class MediaAsset(
    val channel: ZattooChannel,
    val programme: Programme?,
    val stream: ZattooStream,
) {
    /**
     * Rebuilt on every read from channel and programme ids: "channel=X&programme=Y" when a
     * programme id exists, else "channel=X".
     */
    var contentId: String = ""
        get() =
            programme?.let { it.id?.let { id -> "channel=${channel.id}&programme=$id" } }
                ?: "channel=${channel.id}"
}

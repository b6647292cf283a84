/*
 * Serializable programme model whose replay, end and subtitle properties are derived in getters
 * from constructor fields.
 */
package de.velrinex.player.data.models

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Programme(
    @SerialName("detail")
    val id: String,
    val startTime: Instant,
    val duration: Long, // seconds
    val name: String,
    val subName: String? = null,
    val images: ImageAsset? = null,
    val categories: List<String> = emptyList(),
    val ott: List<Availability>? = null,
) {
    /**
     * Null when ott is null or has no Zattoo entry, which keeps replay null.
     */
    private var replayAvailability: Availability.Zattoo? =
        ott?.filterIsInstance<Availability.Zattoo>()?.firstOrNull()

    // The stored values below are serialized, but the getters always derive the current value.
    var replayAccess: Access.ZattooReplay? = null
        get() = replayAvailability?.takeIf { it.isAvailable }?.access?.filterIsInstance<Access.ZattooReplay>()?.firstOrNull()

    /**
     * True only if that availability isAvailable and lists a ZattooReplay access.
     */
    var hasReplay: Boolean = false
        get() = replayAccess != null

    /**
     * Epoch seconds: start 1000 plus duration 1800 gives 2800.
     */
    var end: Long = 0L
        get() = startTime.epochSeconds + duration

    var subtitle: String? = null
        get() = subName
}

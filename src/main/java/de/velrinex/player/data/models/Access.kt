package de.velrinex.player.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * The access object of an item, distinguished by its "type" discriminator.
 */
@Serializable
@JsonClassDiscriminator("type")
public sealed class Access {
    /**
     * Access with no spec, so its timeshift is always null. Without a SerialName, its "type" value
     * is the qualified class name, so a "type" absent from this hierarchy will not decode into it.
     */
    @Serializable
    public data object Unknown: Access()

    /** Timeshift in seconds, taken from the livestream spec's "timeshiftMinutes"; null otherwise. */
    public val timeshift: Int? get() = when (this) {
        is ZattooLive -> spec["timeshiftMinutes"]?.jsonPrimitive?.intOrNull?.times(60)
        else -> null
    }

    /**
     * This access object represents a Zattoo Livestream.
     */
    @Serializable
    @SerialName("zattoo_livestream")
    public data class ZattooLive(public val spec: JsonObject): Access()

    /**
     * This access object represents a Zattoo Replay.
     */
    @Serializable
    @SerialName("zattoo_replay")
    public data class ZattooReplay(public val spec: JsonObject): Access()
}

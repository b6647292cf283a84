/*
 * Sealed availability type decoded from JSON, where the "provider" field picks the subclass;
 * Zattoo holds access entries and an optional time window.
 */
package de.velrinex.player.data.models

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("provider")
sealed class Availability {
    @SerialName("zattoo")
    @Serializable
    data class Zattoo(
        val access: List<Access>,
        val availableFrom: Instant? = null,
        val availableTo: Instant? = null,
    ) : Availability() {
        /**
         * Null bounds leave that side open; strict comparisons make both boundary instants
         * unavailable.
         */
        val isAvailable get() = (availableFrom == null || Clock.System.now() > availableFrom) &&
            (availableTo == null || Clock.System.now() < availableTo)
    }

    @Serializable
    data object Unknown : Availability()
}

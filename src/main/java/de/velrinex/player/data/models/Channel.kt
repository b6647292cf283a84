package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

/**
 * Decoding requires id, parentChannel, commonChannel and hasEpgData; logo and streaming may be
 * absent, and a channel without streaming yields null liveAccess.
 */
@Serializable
data class Channel(val id: String,
                   val parentChannel: String,
                   val commonChannel: String,
                   val logo: String? = null,
                   val hasEpgData: Boolean,
                   val streaming: List<Availability>? = null) {
    // Always derived from the first Zattoo availability in streaming; the stored value is never read back.
    var liveAccess: Access.ZattooLive? = null
        get() = streaming?.firstOrNull { it is Availability.Zattoo }
                ?.let { (it as Availability.Zattoo).access.firstOrNull { acs -> acs is Access.ZattooLive } as Access.ZattooLive? }
}

package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerRouteMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the cast state: [CastState.NotAvailable] when casting is unavailable,
 * [CastState.Connected] with the device name for a cast route, otherwise
 * [CastState.Available].
 */
internal suspend fun FlowCollector<CastState>.emitCastState(
    casting: Boolean,
    mode: PlayerRouteMode,
) {
    when {
        // Order matters: casting is checked first, so a Cast route still yields NotAvailable when
        // casting is off.
        !casting -> emit(CastState.NotAvailable)
        mode is PlayerRouteMode.Cast -> emit(CastState.Connected(mode.deviceName))
        else -> emit(CastState.Available)
    }
}

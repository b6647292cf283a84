/*
 * Maps a player route mode to the restriction flags a collector receives.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.PlayerRouteMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Cast emits one false; other modes forward every isRestrictedLocal value.
 */
internal val PlayerViewModel.isRestrictedTransform: suspend FlowCollector<Boolean>.(PlayerRouteMode) -> Unit
    get() = { playerRouteMode ->
        emitAll(if (playerRouteMode is PlayerRouteMode.Cast) flowOf(false) else isRestrictedLocal)
    }

/*
 * Decides muted-hint visibility from the previous and current flag pairs. Example: current (false,
 * false) after previous (false, true) emits true, after previous (true, false) or none emits
 * false; either way MutedHintHider's flow is merged in.
 */
package de.velrinex.player.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

/**
 * Emits false if current.first holds, else true if current.second holds, else true only when a
 * previous value had first false.
 */
internal val mutedHintTransform: suspend FlowCollector<Boolean>.(History<Pair<Boolean, Boolean>>) -> Unit =
    { pair ->
        val previous = pair.previous
        val current = pair.current
        emitAll(
            if (current.first) flowOf(false)
            else if (current.second) flowOf(true)
            else merge(
                flowOf(previous?.let { !(previous.first) } == true),
                flow<Boolean> {
                    // merge collects both sources concurrently, so whatever this emits may
                    // interleave with the first value.
                    MutedHintHider()(this)
                }
            )
        )
    }

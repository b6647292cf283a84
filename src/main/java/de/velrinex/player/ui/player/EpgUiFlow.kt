/*
 * Exposes a media info flow as EpgUi by collecting the source through EpgUiCollector, so collect
 * suspends until the source completes.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EpgUiFlow(private val source: Flow<MediaInfoItem>) : Flow<EpgUi> {
    override suspend fun collect(collector: FlowCollector<EpgUi>) {
        source.collect(EpgUiCollector(collector))
    }
}

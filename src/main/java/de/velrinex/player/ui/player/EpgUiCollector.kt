/*
 * Converts media info items into EPG display state, emitting one EpgUi for each item in the order
 * it arrives.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInfoItem

import kotlinx.coroutines.flow.FlowCollector

class EpgUiCollector(
    private val downstream: FlowCollector<EpgUi>,
) : FlowCollector<MediaInfoItem> {
    override suspend fun emit(value: MediaInfoItem) {
        downstream.emit(
            if (value is MediaInfoItem.Ready) {
                EpgUi.Ready(
                    title = value.programme.name,
                    subtitle = value.programme.subtitle,
                    remainingText = value.timeline.remainingText,
                    progress = value.timeline.progressRatio,
                )
            } else {
                // Any item that is not Ready, such as Loading, maps to the single Loading state,
                // and the item's channel is not carried over.
                EpgUi.Loading
            }
        )
    }
}

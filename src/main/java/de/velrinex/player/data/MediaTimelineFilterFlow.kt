package de.velrinex.player.data

import de.velrinex.player.data.models.MediaTimeline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that filters a [MediaTimeline] flow to remove invalid segments.
 *
 * This flow wraps an [upstream] flow and uses [MediaTimelineFilterCollector] to
 * prevent any [MediaTimeline] objects with an `end` value of 0 or less from being
 * emitted.
 *
 * @property upstream The source [Flow] to filter.
 * @constructor Wraps the [upstream] with the filtering logic.
 */
class MediaTimelineFilterFlow(private val upstream: Flow<MediaTimeline>) : Flow<MediaTimeline> {

  /**
   * Collects values from the [upstream] flow, passing them through a
   * [MediaTimelineFilterCollector] before emitting them to the [collector].
   *
   * @param collector The downstream [FlowCollector].
   */
  override suspend fun collect(collector: FlowCollector<MediaTimeline>) {
    // A new wrapper is built for each collect call, so separate collectors never share filter
    // state.
    upstream.collect(MediaTimelineFilterCollector(collector))
  }
}

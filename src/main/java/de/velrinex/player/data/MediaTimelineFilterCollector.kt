package de.velrinex.player.data

import de.velrinex.player.data.models.MediaTimeline

import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [FlowCollector] that filters media timelines based on their end time.
 *
 * This collector wraps another [FlowCollector] and only emits [MediaTimeline] instances forward if
 * their [MediaTimeline.end] value is strictly greater than 0. Otherwise, it ignores them.
 *
 * @property collector The downstream collector to emit filtered timelines to.
 * @constructor Wraps the [collector] to filter emissions.
 */
class MediaTimelineFilterCollector(private val collector: FlowCollector<MediaTimeline>) : FlowCollector<MediaTimeline> {
  /**
   * Receives a timeline from the upstream flow and forwards it only when `timeline.end > 0L`.
   *
   * @param value The [MediaTimeline] value from the upstream flow.
   */
  override suspend fun emit(value: MediaTimeline) {
    // Strict comparison: an end of 0 or a negative end is dropped without a trace, while an end of
    // 1 is forwarded. Dropped values are not buffered or retried.
    if (value.end > 0L) {
      // only forward segments that have actual time range
      collector.emit(value)
    }
  }
}

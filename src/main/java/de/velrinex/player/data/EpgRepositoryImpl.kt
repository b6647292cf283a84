/*
 * Builds a channel's programme guide by folding every guide emission from the data source into a
 * running map keyed by start time. Programmes that ended more than a day ago are pruned on each
 * emission. The remaining programmes are sorted newest first, with the work running on the
 * injected default dispatcher.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.ChannelGuide
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.data.source.ChannelsDataSource

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

import kotlinx.datetime.Clock

class EpgRepositoryImpl @Inject constructor(
  private val channelsDataSource: ChannelsDataSource,
  @Named("default") private val defaultDispatcher: CoroutineDispatcher,
) : EpgRepository {

  companion object {
    private const val TAG = "EpgRepository"
    /**
     * 60 * 24 = 1440 minutes.
     */
    private const val EPG_AGE_IN_MIN = 60 * 24 // 1 day
  }


  override fun epgForChannel(channel: ZattooChannel): Flow<List<Programme>> {
    // flowOn moves the upstream fetch, merge, filter and sort onto the default dispatcher, while
    // the collector keeps its own context.
    return epgForChannelWithCache(channel, EPG_AGE_IN_MIN).flowOn(defaultDispatcher)
  }


  // Accumulates programmes keyed by start time and drops those that ended more than ageInMin ago
  private fun epgForChannelWithCache(
    channel: ZattooChannel,
    ageInMin: Int
  ): Flow<List<Programme>> {
    return channelsDataSource.channelGuide(
      channel.id,
    )
      .scan(emptyMap()) { acc: Map<String, Programme>, channelGuide: ChannelGuide ->
        val programmes = acc.toMutableMap()
        for (programme in channelGuide.programmes) {
          // A programme with the same start time as an earlier one replaces it, so refetched
          // guides update entries instead of duplicating them.
          programmes[programme.startTime.toString()] = programme
        }
        // A zero or negative age turns pruning off.
        if(ageInMin <= 0) programmes else {
          // With 1440 minutes the threshold is 86400 seconds before now.
          val threshold = Clock.System.now().epochSeconds - 60 * ageInMin
          // The end time is startTime plus duration, with duration treated as seconds. A programme
          // ending exactly at the threshold is still kept.
          programmes.filter { (_, programme) ->
            programme.startTime.epochSeconds + programme.duration >= threshold
          }
        }
      }
      .map { programmes ->
        programmes.values.sortedByDescending { it.startTime }
      }
  }
}

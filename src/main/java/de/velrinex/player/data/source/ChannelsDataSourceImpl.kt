/*
 * Turns periodic ticks into network fetches of the channel configuration and of channel guides,
 * and exposes each as a shared flow. Each TickHandler tick makes one ApiHelper call, and the flow
 * emits its result. Failures other than cancellation are logged, reported to EventManager and
 * retried after a 30-second pause. Work above shareIn runs on the io dispatcher, and sharing lives
 * in externalScope. Fetching runs only while something collects, and new collectors get the latest
 * value.
 */
package de.velrinex.player.data.source

import android.util.Log
import de.velrinex.player.api.ApiHelper
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.TickHandler
import de.velrinex.player.data.models.ChannelGuide
import de.velrinex.player.data.models.ChannelsConfig
import de.velrinex.player.data.models.DataLayerError
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField.HOUR_OF_DAY
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform

class ChannelsDataSourceImpl @Inject constructor(
    private val api: ApiHelper,
    @Named("io") private val ioDispatcher: CoroutineDispatcher,
    private val externalScope: CoroutineScope,
    private val eventManager: EventManager,
    private val tickHandler: TickHandler,
) : ChannelsDataSource {

    /**
     * Kept in milliseconds for delay, while the two intervals below are in seconds for
     * createUpdateTicker.
     */
    private val retryDelayMs = 30.seconds.inWholeMilliseconds
    private val refreshIntervalSecs = 1.hours.inWholeSeconds
    private val refreshChannelGuideIntervalSecs = 30.minutes.inWholeSeconds

    /**
     * Refresh once every hour
     */
    override val channelsConfig: Flow<ChannelsConfig> = tickHandler
        .createUpdateTicker(refreshIntervalSecs)
        .transform {
            // Runs once per tick, and anything thrown here goes to retryWhen below.
            val config = api.getChannels()
            emit(config)
        }
        .retryWhen { cause, _ ->
            when (cause) {
                is CancellationException -> {
                    // Cancellation is rethrown, not retried, so stopping the sharing coroutine
                    // ends the flow.
                    false
                }

                else -> {
                    Log.e(TAG, "channelsConfig: failed ", cause)
                    eventManager.notifyError(DataLayerError.REQUEST_CHANNELS_FAILED)
                    // Returning true after this pause resubscribes upstream, which collects the
                    // ticker again from the start.
                    delay(retryDelayMs)
                    true
                }
            }
        }
        .flowOn(ioDispatcher)
        .shareIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1,
        )

    /**
     * Loads the guide for the half day (UTC) of the given day offset, refreshed on every tick
     */
    override fun channelGuide(channelId: String, dayOffset: Int): Flow<ChannelGuide> {
        return tickHandler.createUpdateTicker(refreshChannelGuideIntervalSecs)
            .transform {

                var date =
                    Instant.now()
                        .atZone(ZoneOffset.UTC)
                        .truncatedTo(ChronoUnit.HOURS)

                // Only positive offsets move the date back by that many days, and zero or negative
                // offsets keep today. For example, offset 2 at 09:10 UTC gives 09:00 two days
                // earlier, which becomes 00:00 below.
                if (dayOffset > 0) {
                    date = date.minusDays(dayOffset.toLong())
                }

                // 12:00–23:00 UTC maps to 12:00 and 00:00–11:00 maps to 00:00. For example, 15:40
                // becomes 15:00, then 12:00.
                date = if (date[HOUR_OF_DAY] >= 12) {
                    date.with(HOUR_OF_DAY, 12)
                } else {
                    date.with(HOUR_OF_DAY, 0)
                }

                // appendInstant(3) prints an ISO-8601 UTC instant with exactly three fraction
                // digits and a trailing Z, so the half-day start ends in T12:00:00.000Z or
                // T00:00:00.000Z.
                val pattern = DateTimeFormatterBuilder()
                    .appendInstant(3)
                    .toFormatter()
                val formatted = pattern.format(date)

                val config = api.getChannelGuide(channelId, formatted)
                emit(config)
            }
            .retryWhen { cause, _ ->
                when (cause) {
                    is CancellationException -> {
                        false
                    }

                    else -> {
                        Log.e(TAG, "channelsConfig: failed ", cause)
                        eventManager.notifyError(DataLayerError.REQUEST_CHANNEL_GUIDE_FAILED)
                        delay(retryDelayMs)
                        true
                    }
                }
            }
            .flowOn(ioDispatcher)
            .shareIn(
                scope = externalScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1,
            )
    }

    companion object {
        const val TAG = "ChannelsDataSource"
    }
}

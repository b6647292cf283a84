package de.velrinex.player.data.source

import de.velrinex.player.api.ApiHelper
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.TickHandler
import de.velrinex.player.data.models.ApiConfig
import de.velrinex.player.data.models.DataLayerError
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform

class ConfigDataSourceImpl @Inject constructor(
    private val api: ApiHelper,
    @Named("io") private val ioDispatcher: CoroutineDispatcher,
    private val externalScope: CoroutineScope,
    private val eventManager: EventManager,
    private val tickHandler: TickHandler
) : ConfigDataSource {

    private val refreshIntervalSecs = 3600L
    private val retryDelayMs = 30_000L

    /**
     * A getter, so each read builds a new shared flow; only collectors of the same returned
     * instance share its ticker and requests. Replay of 1 gives late subscribers the latest
     * config.
     */
    override val apiConfig: Flow<ApiConfig>
        get() = tickHandler.createUpdateTicker(refreshIntervalSecs)
            .transform { emit(api.getConfig()) }
            .retryWhen { cause, _ ->
                when (cause) {
                    is CancellationException -> {
                        false // Not a failed request, no need to retry
                    }
                    else -> {
                        // Each failed attempt is reported, so a lasting outage raises this error
                        // once per retry, roughly every 30 seconds plus request time.
                        eventManager.notifyError(DataLayerError.REQUEST_CONFIG_FAILED)
                        delay(retryDelayMs)
                        true // For any other errors, retry after the delay and keep the flow active
                    }
                }
            }
            .flowOn(ioDispatcher) // ticker and API requests run on the IO dispatcher, whatever thread collects
            .shareIn(externalScope, SharingStarted.WhileSubscribed(), 1) // subscribers share one stream
}

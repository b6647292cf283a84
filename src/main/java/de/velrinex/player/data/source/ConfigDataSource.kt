package de.velrinex.player.data.source

import de.velrinex.player.data.models.ApiConfig
import kotlinx.coroutines.flow.Flow

interface ConfigDataSource {

    /**
     * The name matches ChannelsDataSource.channelsConfig, but this flow emits ApiConfig rather
     * than ChannelsConfig.
     */
    val channelsConfig: Flow<ApiConfig>
}

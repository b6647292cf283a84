/*
 * Declares a source that exposes the API configuration as a flow.
 */
package de.velrinex.player.data.source

import de.velrinex.player.data.models.ApiConfig
import kotlinx.coroutines.flow.Flow

interface ConfigDataSource {

    val apiConfig: Flow<ApiConfig>
}

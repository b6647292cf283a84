/*
 * Builds image URL streams from one shared asset configuration that joins the API endpoints with
 * the live API config. The endpoints are fetched once when the shared config starts and then
 * paired with each apiConfig emission. Both URL methods derive from that single shared state, so
 * collecting them triggers no extra endpoint fetches.
 */
package de.velrinex.player.data

import de.velrinex.player.api.ApiManager
import de.velrinex.player.data.models.ApiEndpoints
import de.velrinex.player.data.models.AssetsConfig
import de.velrinex.player.data.models.ImageAssetType
import de.velrinex.player.data.models.ResponsiveImageUrl
import de.velrinex.player.data.models.ThemeImageUrl
import de.velrinex.player.data.source.ConfigDataSource
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

/**
 * externalScope owns the coroutine behind the shared config, so the config outlives individual
 * collectors and lasts as long as that scope.
 */
class AssetsRepositoryImpl @Inject constructor(
    private val apiManager: ApiManager,
    private val configDataSource: ConfigDataSource,
    @Named("io") private val ioDispatcher: CoroutineDispatcher,
    private val externalScope: CoroutineScope
) : AssetsRepository {

    /**
     * This cold flow calls apiManager.endpoints() on each collection, but only the combine below
     * collects it, so it runs once per shared config.
     */
    private val endpoints: Flow<ApiEndpoints> = flow {
        emit(apiManager.endpoints())
    }
    /**
     * Shared once in externalScope. Lazily starts on the first collector and never stops. Until
     * both endpoints and apiConfig have emitted, collectors see the default AssetsConfig().
     */
    override val config: Flow<AssetsConfig> =
        combine(endpoints, configDataSource.apiConfig) { apiEndpoints, apiConfig ->
            AssetsConfig(apiConfig, apiEndpoints)
        }
            .flowOn(ioDispatcher)
            .stateIn(
                externalScope,
                SharingStarted.Lazily,
                AssetsConfig()
            )

    override fun responsiveImageUrl(
        assetId: String?,
        category: String?,
        type: ImageAssetType
    ): Flow<ResponsiveImageUrl> {
        // The URL is rebuilt on every config change. Null results are dropped and equal
        // consecutive strings are suppressed, so a new ResponsiveImageUrl arrives only when the
        // URL text changes. The width and height placeholders are passed as literal template text.
        return config
            .map { it.getImageUrl(assetId, category, "{{width}}/{{height}}", type) }
            .mapNotNull { it }
            .distinctUntilChanged()
            .map(::ResponsiveImageUrl)
    }

    override fun themeImageUrl(url: String): Flow<ThemeImageUrl> {
        // This uses the same pipeline as responsiveImageUrl, with the theme placeholder template
        // given to getLogoUrl.
        return config
            .map { it.getLogoUrl(url, "{{theme}}") }
            .mapNotNull { it }
            .distinctUntilChanged()
            .map(::ThemeImageUrl)
    }

}

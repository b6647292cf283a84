/*
 * Builds the player's channel and favorite-list state from the shared channel config and the
 * user's remote favorites, and fetches live and replay streams on request. The config is combined
 * with remote favorites to swap channel ids for preferred ids, unless the player config supplies a
 * custom list, which replaces them. Channels with live access are joined with those favorites into
 * sorted, non-empty channel lists. The selected list comes from the list marked active for this
 * device, unless an explicit selection overrides it. Every derived flow starts lazily in
 * externalScope and keeps its latest value, and stream failures are reported to eventManager
 * before they are rethrown.
 */
package de.velrinex.player.data

import de.velrinex.player.api.ApiHelper
import de.velrinex.player.data.models.ChannelList
import de.velrinex.player.data.models.DataLayerError
import de.velrinex.player.data.models.FavoriteChannelList
import de.velrinex.player.data.models.FavoriteChannelLists
import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.MediaTimeline
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.data.models.ZattooStream
import de.velrinex.player.data.source.ChannelsDataSource
import de.velrinex.player.data.source.UserDataSource
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The entry point for load any channel related action like loading channel lists, updating
 * selection or load streams for a channel or program item.
 */
class ChannelsRepositoryImpl @Inject constructor(
    private val api: ApiHelper,
    private val playerConfig: PlayerConfig,
    internal val channelsDataSource: ChannelsDataSource,
    private val userDataSource: UserDataSource,
    private val externalScope: CoroutineScope,
    @Named("default") private val defaultDispatcher: CoroutineDispatcher,
    @Named("io") private val ioDispatcher: CoroutineDispatcher,
    private val eventManager: EventManager
) : ChannelsRepository {

    companion object {
        const val TAG = "ChannelsRepositoryImpl"
    }

    /**
     * shareIn with replay 1 collects the upstream config once, starting at the first subscriber,
     * and hands the last config to any later subscriber.
     */
    private val _channelsConfig = channelsDataSource.channelsConfig
        // Cache the channel config so it can be shared across multiple subscribers
        .shareIn(
            externalScope,
            SharingStarted.Lazily,
            1
        )

    /**
     * filterNotNull below drops null emissions, so the preferred lists emit nothing until
     * favorites and a channel config are both present.
     */
    private val _favoritesRemote = userDataSource.favoriteChannelLists

    /** Gets preferred favorite channel lists. */
    internal val _preferredFavoritesDataSource = _favoritesRemote
        .filterNotNull()
        .combine(_channelsConfig) { remoteFavorites, channelConfig ->
            // Map the channels of the remote lists to the preferred channel ids.
            val resolvedPrefs = channelConfig.defaultChannelPrefs
                .mapValues { (k, v) ->
                    remoteFavorites.options[k] ?: v
                }
            // resolvedPrefs keeps only the keys of defaultChannelPrefs, using a remote option when
            // one exists, so list ids without a key are dropped. Example: defaults {a→a1, b→b1},
            // options {a→a2}: the list [a, c] becomes [a2].
            FavoriteChannelLists(
                active = remoteFavorites.active,
                channelLists = remoteFavorites.channelLists.mapValues { (_, list) ->
                    FavoriteChannelList(
                        list.id,
                        list.name,
                        list.channels.mapNotNull { id -> resolvedPrefs[id] }
                    )
                },
                options = remoteFavorites.options
            )
        }

    // Ensure usage of the custom list or the preferred data source for all subscribers.
    private val _favorites = playerConfig.customFavoriteListFlow
        .transformLatest { customList ->
            val chosenList = when {
                // transformLatest cancels the previous inner collection whenever the custom list
                // changes, so switching back to null resumes the preferred source.
                customList == null -> _preferredFavoritesDataSource
                else -> flowOf(customList)
            }
            // emitAll keeps forwarding the preferred flow until the next custom-list value
            // arrives.
            emitAll(chosenList)
        }
        .distinctUntilChanged()
        .shareIn(
            externalScope,
            SharingStarted.Lazily,
            1
        )

    /**
     * The filter ensures liveAccess is non-null at the !! below. The state holds an empty list
     * until the first config arrives.
     */
    override val channels = _channelsConfig
        .map { channelConfig ->
            channelConfig.channels
                .filter { it.liveAccess != null }
                .map { channel ->
                    ZattooChannel(
                        channel.id,
                        channel.parentChannel,
                        channel.commonChannel,
                        channel.logo,
                        channel.liveAccess!!
                    )
                }
        }
        .stateIn(
            externalScope,
            SharingStarted.Lazily,
            emptyList()
        )

    private val _channelLists =
        combine(
            channels,
            _favorites
        ) { channels, favorites ->
            val channelMap = channels.associateBy { it.id }
            // Ids missing from the channel map are skipped, and lists left empty are removed.
            // sortedByDescending is stable, so "defaultFavouriteList" moves to the front while the
            // rest keep name order. Example: [B, default named Z, A] becomes [default, A, B].
            favorites.channelLists.values
                .map { favoriteList ->
                    ChannelList(
                        favoriteList.id,
                        favoriteList.name,
                        favoriteList.channels.mapNotNull { channelMap[it] }
                    )
                }.filter { it.channels.isNotEmpty() }
                .sortedBy { it.name }
                .sortedByDescending { it.id == "defaultFavouriteList" }
        }
            .flowOn(defaultDispatcher)
            .stateIn(
                externalScope,
                SharingStarted.Lazily,
                emptyList()
            )

    override val channelLists = _channelLists

    /**
     * Yields null when there is no active map or no entry for this device's uuid.
     */
    private val _selectedFavoriteListId =
        _favorites.map { favoriteLists ->
            favoriteLists.active?.get(playerConfig.deviceUuid)
        }
            .stateIn(
                externalScope,
                SharingStarted.Lazily,
                null
            )

    /**
     * Has no replay, so a selection emitted while nothing collects is lost. _selectedChannelList
     * collects it once started.
     */
    private val _onSelectChannelList = MutableSharedFlow<ChannelList>()

    /**
     * merge passes on whichever side emitted last. An explicit pick holds until the lists or the
     * active id change, and then the combine recomputes it. If the id is not found, the first list
     * is used, or null when there are no lists.
     */
    private val _selectedChannelList = merge(
        _onSelectChannelList,
        combine(
            _channelLists,
            _selectedFavoriteListId
        ) { channelLists, selectedChannelListId ->
            channelLists.find { it.id == selectedChannelListId } ?: channelLists.firstOrNull()
        }
    ).stateIn(
        externalScope,
        SharingStarted.Lazily,
        null
    )

    override val selectedChannelList = _selectedChannelList

    internal val testChannelIds =
        listOf("one", "kabel1", "tele5", "mtv", "eurosport1", "welt")

    /**
     * For each channel whose parentChannel is a test id, this loads its guide with argument 1 and
     * pairs the guide with the channel.
     */
    override val catchupTestChannels = channels.flatMapLatest { channels ->
        channels
            .filter { it.parentChannel in testChannelIds }
            .map { channel ->
                channelsDataSource.channelGuide(channel.id, 1).map { guide ->
                    channel to guide
                }
            }.let {
                // The combined list is emitted only after every guide flow has emitted once. After
                // that, any change re-emits the whole list in channel order.
                combine(it) { it.toList() }
            }
    }.map { channelGuides ->
        channelGuides.map { (channel, guide) ->
            val duration = MediaTimeline(0, 0, 0)

            // The first programme with replay becomes Ready with a zero timeline. Without one, the
            // channel stays Loading.
            guide.programmes.firstOrNull { programme ->
                programme.hasReplay
            }?.let { programme ->
                MediaInfoItem.Ready(channel, programme, duration)
            } ?: MediaInfoItem.Loading(channel)
        }
    }

    /**
     * Gets a live stream info for the given channel.
     * @param channel
     * @return The zattoo stream info.
     */
    override suspend fun getLivestream(channel: ZattooChannel): ZattooStream {
        // Runs on the io dispatcher. Any exception is reported as a livestream failure and
        // rethrown, so the caller still sees it.
        return withContext(ioDispatcher) {
            try {
                api.getLivestream(channel)
            } catch (e: Exception) {
                eventManager.notifyError(DataLayerError.REQUEST_ZATTOO_LIVESTREAM_FAILED)
                throw e
            }
        }
    }

    /**
     * Gets a ott stream info for the given channel.
     * @param programme
     * @return The zattoo stream info.
     */
    override suspend fun getOttStream(
        channel: ZattooChannel,
        programme: Programme
    ): ZattooStream {
        // Only the programme is passed to the API. A failure is reported as an OTT-stream error
        // and rethrown.
        return withContext(ioDispatcher) {
            try {
                api.getOttStream(programme)
            } catch (e: Exception) {
                eventManager.notifyError(DataLayerError.REQUEST_ZATTOO_OTTSTREAM_FAILED)
                throw e
            }
        }
    }

    override suspend fun selectFavoriteChannelList(channelList: ChannelList) {
        // The selection is emitted in its own coroutine on externalScope, so the local state
        // updates without waiting for the network call.
        externalScope.launch {
            _onSelectChannelList.emit(channelList)
        }
        // If this request throws, the exception reaches the caller without an eventManager report,
        // and the local selection stays as emitted.
        withContext(ioDispatcher) {
            api.selectFavoriteList(channelList.id)
        }
    }
}

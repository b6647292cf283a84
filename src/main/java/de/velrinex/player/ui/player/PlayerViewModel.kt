/*
 * Runs a player screen by routing one replayable start item into both the channel list and the
 * first stream choice, then playing whatever `_selected` holds. `_initConfig` is the entry point:
 * each item emitted there restarts the `transformLatest` chains in `initChannels` and
 * `initStreamSelection`. User actions such as `selectStream`, `didConfirmLiveSelection` and
 * `onPiP` stop playback, show the overlay and write `_mode` before `_selected`. Collectors of
 * `_selected` therefore read the new mode with the new selection. `_mode`, `_selected`,
 * `_overlayVisibility` and `_isPipActive` are shared by the derived flows and the collectors
 * started in `init`.
 */
package de.velrinex.player.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.velrinex.player.data.AssetsRepository
import de.velrinex.player.data.ChannelsRepository
import de.velrinex.player.data.EpgRepository
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.PlayerConfig
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.TickHandler
import de.velrinex.player.data.models.ChannelList
import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.PlayerEvent
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.TrackingAction
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.di.ActivityScope
import de.velrinex.player.ui.player.OverlayVisibility.Hidden
import de.velrinex.player.ui.player.OverlayVisibility.Visible
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@ActivityScope
class PlayerViewModel @Inject constructor(
    internal val channelsRepository: ChannelsRepository,
    internal val epgRepository: EpgRepository,
    internal val assetsRepository: AssetsRepository,
    internal val playerManager: PlayerManager,
    internal val playerConfig: PlayerConfig,
    internal val eventManager: EventManager,
    private val tickHandler: TickHandler,
    @Named("default") internal val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Cleared when a favourite list is chosen so the launch item's channel isn't put in front of
     * that list. Set again when PiP returns with a different item.
     */
    internal var _shouldAddMissingChannel = true

    /**
     * Starts as None; `selectStream` compares against this value to drop repeated selections.
     */
    internal val _selected = MutableStateFlow<StreamSelection>(StreamSelection.None)
    /**
     * Has no replay or buffer, so an event emitted while nobody collects `onPlayerEvent` is lost.
     */
    internal val _playerEvent = MutableSharedFlow<PlayerEvent>()
    private val _isPipActive = MutableStateFlow(false)
    /**
     * Nullable so `clearLiveSelectionRequest` can reset it. Because `requestLiveMode` drops
     * consecutive equal values, the same request is delivered again only after a null in between.
     */
    private val _requestLiveMode = MutableSharedFlow<LiveModeRequest?>()
    internal val _controlsUi = MutableStateFlow(ControlsUi().copy(playerConfig.mode))
    internal val _overlayVisibility = MutableStateFlow<OverlayVisibility>(Visible(false))
    internal val _mode = MutableStateFlow<StreamMode>(playerConfig.mode)
    /**
     * A replay of 1 lets collectors that subscribe after an emit in `init` or `onPiP` still
     * receive the latest item.
     */
    private val _initConfig = MutableSharedFlow<MediaInitialItem>(1)
    /**
     * Keeps the last tick for late subscribers and stops the upstream tick flow once nobody
     * collects.
     */
    internal val uiTicker: SharedFlow<Long> = WallClockTickFlow(tickHandler.uiTickFlow)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Null until the repository delivers its first selected list.
     */
    internal val activeChannelList = channelsRepository.selectedChannelList
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    /**
     * Cancelled when `channelItems` completes.
     */
    internal var _itemViewModelScope: CoroutineScope? = null

    val mode = _mode.asStateFlow()

    /**
     * Started eagerly so `isCasting.value` is already current when `onInteraction` reads it
     * synchronously, even with no UI collector.
     */
    val isCasting = IsCastingFlow(playerManager.routeMode)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Player manager events and locally emitted events reach the UI through one stream.
     */
    val onPlayerEvent: Flow<PlayerEvent> = merge(playerManager.events, _playerEvent)
    val requestLiveMode = _requestLiveMode.asSharedFlow().distinctUntilChanged()

    val controlsUi = _controlsUi.asStateFlow()

    /**
     * Restart mode always offers timeshift; live mode once the position is more than 15 s from the
     * timeline start.
     */
    val isTimeshiftAvailable: StateFlow<Boolean> = combine(
        _mode,
        playerManager.durationUpdate,
    ) { mode, duration ->
        isTimeshiftAvailable(mode, duration)
    }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Shows the muted hint while the overlay is hidden and the volume muted; unmuted with the
     * overlay still hidden, it clears after 3000 ms. transformLatest cancels the pending delay when
     * the state changes again, so reopening the overlay within those 3 s emits false at once.
     */
    internal val _showMutedHint: StateFlow<Boolean> =
        combine(_overlayVisibility, playerManager.volumeState, MutedHintPair()::invoke)
            .withPrevious(Pair(true, false))
            .transformLatest(mutedHintTransform)
            .combine(_isPipActive, MutedHintFilter()::invoke)
            .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * The list is built on the default dispatcher and reads as an empty list until the first start
     * item has been processed.
     */
    internal val _channels: StateFlow<List<ZattooChannel>> = initChannels()
        .flowOn(defaultDispatcher)
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Re-emits the current selection whenever the channel list changes, even if the selection
     * itself is unchanged; a selection whose channel is not in the list becomes None.
     */
    internal val selected = combine(_channels, _selected, playerViewModelSelected)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Built on the default dispatcher and shared with a replay of 1.
     */
    val channelItems: SharedFlow<List<PlayerItemViewModel>> = ChannelItemsFlow(_channels, this)
        .flowOn(defaultDispatcher)
        .onCompletion {
            _itemViewModelScope?.cancel()
        }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Waits 100 ms after the last change, so a new channel list and a new selection arriving
     * within that window produce a single emission.
     */
    val selectionAndChannelsUpdate: Flow<StreamSelection> = combine(
        selected,
        channelItems,
        playerViewModelSelectionAndChannelsUpdate
    ).debounce(100)

    /**
     * Starts with no lists and no active list until both repository flows emit.
     */
    val favoriteListUi = combine(
        channelsRepository.channelLists,
        activeChannelList,
        FavoriteListUiFactory()::invoke
    ).stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        FavoriteListsUi(emptyList(), null)
    )

    /**
     * Combines the same mode and duration inputs as `isTimeshiftAvailable`, plus the current
     * selection.
     */
    internal val isRestrictedLocal: Flow<Boolean> = combine(
        _mode,
        playerManager.durationUpdate,
        _selected
    ) { mode, duration, selection ->
        isRestrictedLocal(mode, duration, selection)
    }
    /**
     * Never applies while casting. Locally, restricted means restart mode, or live mode with a
     * timeshifted position.
     */
    val isRestricted = playerManager.routeMode
        .transformLatest(isRestrictedTransform)
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Controls and selection collectors are started before the start item is emitted. Even if they
     * subscribed later, the replay of 1 on `_initConfig` would still hand them the item.
     */
    init {
        initControls()
        initStreamSelection()

        viewModelScope.launch {
            // Each init item sets the mode the player was configured with.
            _initConfig.collect(ConfigModeCollector(this@PlayerViewModel))
        }
        viewModelScope.launch {
            // With no configured item nothing is emitted, and every flow keyed on `_initConfig`
            // stays idle until `onPiP` emits one.
            playerConfig.item?.let { _initConfig.emit(it) }
        }
    }

    /**
     * Launched in a coroutine, so the orientation change lands in `controlsUi` after this call
     * returns.
     */
    fun updateOrientation(isPortrait: Boolean) {
        viewModelScope.launch {
            _controlsUi.update {
                it.copy(isPortrait = isPortrait)
            }
        }
    }

    /**
     * Holds the running auto-hide timer so a new interaction can cancel it.
     */
    private var autoHideJob: Job? = null

    /**
     * Shows the overlay, then cancels the previous timer and waits for it to finish before
     * starting another, so only one timer exists. While casting no timer is started and the
     * overlay stays shown.
     */
    internal fun onInteraction() {
        viewModelScope.launch {
            _overlayVisibility.emit(Visible(true))

            autoHideJob?.cancelAndJoin()
            if (!isCasting.value) {
                autoHideJob = launch { hideOverlayAfterDelay(this@PlayerViewModel) }
            }
        }
    }

    /**
     * Waits for the timer to end before hiding, so a timer that is already running cannot act
     * after the hide.
     */
    private fun cancelOverlayInteraction() {
        viewModelScope.launch {
            autoHideJob?.cancelAndJoin()
            _overlayVisibility.emit(Hidden(false))
        }
    }

    fun control(command: PlayerCommand) {
        playerManager.control(command)
    }

    /**
     * Skips the restriction and catchup checks in `selectStream`, because the user has already
     * confirmed switching to live.
     */
    fun didConfirmLiveSelection(selection: StreamSelection.Live) {
        playerManager.player.stop()
        onInteraction()
        viewModelScope.launch {
            _mode.value = StreamMode.LIVE
            _selected.value = selection
        }
    }

    /**
     * Rules in order: ignored in CATCHUP mode, ignored when equal to the current selection, and
     * redirected while restricted. Example: restricted in RESTART with live channel A, a live
     * selection of channel B emits `Restart(B)` and playback keeps running. A catchup selection on
     * B, or live on A again, passes through.
     */
    internal fun selectStream(selection: StreamSelection) {
        if (_mode.value == StreamMode.CATCHUP) {
            // Don't allow to switch during catchup playback
            return
        }

        val previousSelection = _selected.value
        if (previousSelection == selection) {
            return
        }

        if (isRestricted.value) {
            val isLive = selection is StreamSelection.Live
            val channel = when (selection) {
                is StreamSelection.Live -> selection.channel
                is StreamSelection.Catchup -> selection.channel
                else -> null
            }
            val previousChannel = when (previousSelection) {
                is StreamSelection.Live -> previousSelection.channel
                is StreamSelection.Catchup -> previousSelection.channel
                else -> null
            }
            if (previousChannel != channel && isLive) {
                onRestrictedSwipe(selection as StreamSelection.Live)
                return
            }
        }

        playerManager.player.stop()
        onInteraction()
        viewModelScope.launch {
            // Any selection other than Live, including Catchup or None, switches to RESTART mode.
            _mode.value = if (selection is StreamSelection.Live) {
                // Start live
                StreamMode.LIVE
            } else {
                StreamMode.RESTART
            }
            _selected.value = selection
        }
    }

    /**
     * Turns a blocked channel switch into a request matching the current mode. In any other mode,
     * such as CATCHUP, nothing is requested.
     */
    fun onRestrictedSwipe(selection: StreamSelection.Live) {
        when (_mode.value) {
            StreamMode.LIVE -> {
                viewModelScope.launch {
                    _requestLiveMode.emit(LiveModeRequest.Timeshift(selection))
                }
            }

            StreamMode.RESTART -> {
                viewModelScope.launch {
                    _requestLiveMode.emit(LiveModeRequest.Restart(selection))
                }
            }

            else -> Unit
        }
    }

    fun clearLiveSelectionRequest() {
        viewModelScope.launch {
            _requestLiveMode.emit(null)
        }
    }

    fun setPiPSupport(enabled: Boolean) {
        viewModelScope.launch {
            _controlsUi.update { it.copy(pipSupported = enabled) }
        }
    }

    /**
     * The flag is cleared before the repository call, so channel flows reacting to the new list
     * already see it cleared.
     */
    fun selectFavoriteChannelList(list: ChannelList) {
        viewModelScope.launch {
            _shouldAddMissingChannel = false
            channelsRepository.selectFavoriteChannelList(list)
            eventManager.notifyFavoriteListUpdate(list.id)
            eventManager.notifyTrackingEvent(
                TrackingAction.SelectFavoriteList(list.id)
            )
        }
    }

    /**
     * Entering PiP saves the item currently playing in `playerConfig`. On leaving, if the saved
     * item no longer matches what plays, the saved item is emitted again, which rebuilds the
     * channel list and the selection.
     */
    fun onPiP(active: Boolean) {
        cancelOverlayInteraction()

        viewModelScope.launch {
            _isPipActive.value = active
        }

        if (active) {
            // Store current selection
            playerConfig.item = _playingMediaItem
        } else {
            // Continue playback with full activity
            if (_playingMediaItem != playerConfig.item) {
                // Start other stream if has changed in PiP
                viewModelScope.launch {
                    _shouldAddMissingChannel = true
                    playerConfig.item?.let { _initConfig.emit(it) }
                }
            }
        }
    }

    /**
     * All three chains restart on each start item, so work for an older item is cancelled in every
     * one of them.
     */
    private fun initChannels(): Flow<List<ZattooChannel>> {
        val liveChannels = _initConfig.transformLatest { mediaItem ->
            return@transformLatest SelectedChannelsTransform(this@PlayerViewModel)(this, mediaItem)

        }
        val catchupChannels = _initConfig.transformLatest { mediaItem ->
            return@transformLatest ItemChannelsTransform(this@PlayerViewModel)(this, mediaItem)

        }
        return _initConfig.transformLatest { mediaItem ->
            return@transformLatest ModeChannelsTransform(
                this@PlayerViewModel,
                liveChannels,
                catchupChannels
            )(this, mediaItem)
        }
    }

    private fun initStreamSelection() {
        viewModelScope.launch {
            // A new start item cancels a selection search that is still running for the previous
            // item.
            _initConfig.transformLatest<MediaInitialItem, StreamSelection> { mediaItem ->
                return@transformLatest with(ChannelSelectionTransform(this@PlayerViewModel)) {
                    this@transformLatest(mediaItem)
                }
            }
            .collect(SelectionCollector(viewModelScope, this@PlayerViewModel))
        }

        // Runs on every non-empty channel list. A selection whose channel has left the list is
        // replaced by the first channel, live.
        viewModelScope.launch {
            val channelList = FilteredChannelFlow(_channels)

            channelList.collect(StreamSelectionChannelCollector(this@PlayerViewModel, viewModelScope))
        }

        // Plays every selection: fetches its live or replay stream and hands it to the player.
        viewModelScope.launch {
            // Because `_selected` is a `StateFlow`, only distinct selections reach the collector.
            _selected.collect(StreamSelectionCollector(this@PlayerViewModel))
        }
    }

    /**
     * The collectors run as children of one coroutine, so clearing `viewModelScope` cancels all
     * eight together.
     */
    private fun initControls() {
        // PiP hides the overlay; anything but local playback keeps it visible regardless of user
        // interaction.
        val visibility: Flow<OverlayVisibility> = combine(
            _overlayVisibility,
            playerManager.routeMode,
            playerManager.state,
            _isPipActive,
            ::combineOverlayVisibility
        )

        viewModelScope.launch {
            launch {
                ModeControlsCollection(this@PlayerViewModel)()
            }

            launch {
                VisibilityControlsCollection(visibility, this@PlayerViewModel)()
            }

            launch {
                collectRouteMode()
            }

            launch {
                collectPlayerState()
            }

            launch {
                collectMutedHint()
            }

            launch {
                collectChannelList()
            }

            launch {
                collectMediaOptions()
            }

            launch {
                collectVolumeState()
            }
        }
    }

    companion object {
        const val TAG: String = "PlayerViewModel"
        const val AUTOHIDE_TIMER_SEC = 3
    }

    /**
     * Derived on each read from `_selected`. For example, Live on a channel gives `Channel(id)`,
     * Catchup gives `Programme(id, programme)`, and None gives null.
     */
    private val _playingMediaItem: MediaInitialItem?
        get() = when (val state = _selected.value) {
            is StreamSelection.Live -> MediaInitialItem.Channel(state.channel.id)
            is StreamSelection.Catchup -> MediaInitialItem.Programme(
                state.channel.id,
                state.programme
            )
            else -> null
        }
}

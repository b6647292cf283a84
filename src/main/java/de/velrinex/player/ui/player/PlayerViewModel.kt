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
import de.velrinex.player.data.models.ZattooVideoType
import de.velrinex.player.di.ActivityScope
import de.velrinex.player.ui.player.OverlayVisibility.Hidden
import de.velrinex.player.ui.player.OverlayVisibility.Visible
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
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
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@ActivityScope
class PlayerViewModel @Inject constructor(
    private val channelsRepository: ChannelsRepository,
    private val epgRepository: EpgRepository,
    private val assetsRepository: AssetsRepository,
    private val playerManager: PlayerManager,
    private val playerConfig: PlayerConfig,
    private val eventManager: EventManager,
    private val tickHandler: TickHandler,
    @Named("default") private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Cleared when a favourite list is chosen so the current channel isn't added to the default
     * list. Set again when PiP returns with a different item.
     */
    private var _shouldAddMissingChannel = true

    private val _selected = MutableStateFlow<StreamSelection>(StreamSelection.None)
    private val _playerEvent = MutableSharedFlow<PlayerEvent>()
    private val _isPipActive = MutableStateFlow(false)
    private val _requestLiveMode = MutableSharedFlow<LiveModeRequest?>()
    private val _controlsUi = MutableStateFlow(ControlsUi().copy(playerConfig.getMode()))
    private val _overlayVisibility = MutableStateFlow<OverlayVisibility>(Visible(false))
    private val _mode = MutableStateFlow<StreamMode>(playerConfig.getMode())
    /**
     * Replay of 1 lets collectors that subscribe later, such as the transformLatest pipelines and
     * the init collector, still receive the last emitted item.
     */
    private val _initConfig = MutableSharedFlow<MediaInitialItem>(1)
    private val uiTicker: SharedFlow<Long> = tickHandler.getUiTickFlow()
        .map { System.currentTimeMillis() }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    private val activeChannelList = channelsRepository.getSelectedChannelList()
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    private var _itemViewModelScope: CoroutineScope? = null

    val mode = _mode.asStateFlow()

    val isCasting = playerManager.getRouteMode()
        .map { it.isCasting }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val onPlayerEvent: Flow<PlayerEvent> = merge(playerManager.getEvents(), _playerEvent)
    val requestLiveMode = _requestLiveMode.asSharedFlow().distinctUntilChanged()

    val controlsUi = _controlsUi.asStateFlow()

    /**
     * Timeshift counts as available only once the player reports a positive duration.
     */
    val isTimeshiftAvailable = combine(
        _mode,
        playerManager.getDurationUpdate(),
    ) { mode, duration ->
        mode == StreamMode.TIMESHIFT && duration > 0L
    }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Shows the muted hint only on the change into "overlay hidden and volume 0", then clears it
     * after 4000 ms. flatMapLatest cancels the pending delay when the state changes again, so
     * reopening the overlay within those 4 s emits false at once.
     */
    private val _showMutedHint: StateFlow<Boolean> =
        combine(_overlayVisibility, playerManager.getVolumeState()) { overlayVisibility, volume ->
            overlayVisibility is Hidden && volume == 0.0f
        }
            .withPrevious(Pair(true, false))
            .flatMapLatest { (previous, current) ->
                flow {
                    if (current && !previous) {
                        emit(true)
                        delay(4000)
                    }
                    emit(false)
                }
            }
            .combine(_isPipActive) { showHint, isPipActive ->
                showHint && !isPipActive
            }
            .stateIn(viewModelScope, SharingStarted.Lazily, false)

    private val _channels: StateFlow<List<ZattooChannel>> = initChannels()
        .flowOn(defaultDispatcher)
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Re-emits the current selection whenever the channel list changes, even if the selection
     * itself is unchanged.
     */
    private val selected = combine(_channels, _selected) { _, selected -> selected }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    val channelItems: SharedFlow<List<PlayerItemViewModel>> = _channels
        .map { channels ->
            // Item view models live in their own scope, replaced with every channel update
            _itemViewModelScope?.cancel()
            // The SupervisorJob is a child of the view model's job, so item scopes end with the
            // view model and one failing item doesn't cancel its siblings or the view model.
            val itemScope = CoroutineScope(
                viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext[Job])
            )
            _itemViewModelScope = itemScope
            channels.map { channel ->
                PlayerItemViewModel(channel, itemScope, epgRepository, uiTicker)
            }
        }
        .flowOn(defaultDispatcher)
        .onCompletion {
            // Runs when sharing stops (no subscribers left under WhileSubscribed), so item
            // coroutines don't keep running while nobody observes them.
            _itemViewModelScope?.cancel()
        }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    val selectionAndChannelsUpdate: Flow<StreamSelection> = combine(
        selected,
        channelItems
    ) { selection, _ ->
        selection
    }.debounce(100)

    val favoriteListUi = combine(
        channelsRepository.getChannelLists(),
        activeChannelList
    ) { channelLists, activeList ->
        return@combine FavoriteListsUi(channelLists, activeList)
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        FavoriteListsUi(emptyList(), null)
    )

    private val isRestrictedLocal = combine(
        _mode,
        playerManager.getDurationUpdate(),
        _selected
    ) { mode, duration, selection ->
        mode == StreamMode.LIVE && duration > 0L && selection.getChannel()?.isTimeshiftAvailable == true
    }
    /**
     * Only applies while casting: restricted means live mode, a known duration and a channel that
     * offers timeshift.
     */
    val isRestricted = playerManager.getRouteMode()
        .flatMapLatest { routeMode ->
            if (routeMode.isCasting) isRestrictedLocal else flowOf(false)
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    init {
        initControls()
        initStreamSelection()

        viewModelScope.launch {
            // Each init item waits for the first non-empty channel list and applies its selection
            // once; take(1) keeps later channel list updates from re-applying it.
            _initConfig.collect { item ->
                _channels.filter { it.isNotEmpty() }
                    .take(1)
                    .collect { channels ->
                        // Initialize current selection. Lookup channel or programme
                        when (item) {
                            is MediaInitialItem.Channel -> {
                                val id = item.channelId
                                // An unknown channel id falls back to the first channel. A
                                // programme whose channel is missing leaves the selection
                                // unchanged.
                                channels.find { it.id == id }?.let {
                                    _selected.value = StreamSelection.Live(it)
                                    _mode.value = StreamMode.LIVE
                                    return@collect
                                }

                                // Fallback
                                channels.firstOrNull()?.let {
                                    _selected.value = StreamSelection.Live(it)
                                    _mode.value = StreamMode.LIVE
                                }
                            }

                            is MediaInitialItem.Programme -> {
                                if (item.isTimeshift) {
                                    // Timeshift
                                    _selected.value = StreamSelection.TimeshiftLive(
                                        null,
                                        item.isAutoPlay
                                    )
                                    _mode.value = StreamMode.TIMESHIFT
                                    return@collect
                                }
                                val channelId = item.channelId
                                channels.find { it.id == channelId }?.let {
                                    _selected.value = StreamSelection.Catchup(
                                        it,
                                        item.programme,
                                        isAutoPlay = item.isAutoPlay,
                                        hasConfirmed = true
                                    )
                                    _mode.value = StreamMode.CATCHUP
                                    return@collect
                                }
                            }

                            is MediaInitialItem.Timeshift -> {
                                _selected.value = StreamSelection.TimeshiftLive(
                                    null,
                                    item.isAutoPlay
                                )
                                _mode.value = StreamMode.TIMESHIFT
                            }
                        }
                    }
            }
        }
        // Emitted after the collectors above are launched. Replay also covers a collector that
        // subscribes later.
        viewModelScope.launch {
            _initConfig.emit(playerConfig.getItem())
        }
    }

    fun updateOrientation(isPortrait: Boolean) {
        viewModelScope.launch {
            _controlsUi.update {
                it.copy(isPortrait = isPortrait)
            }
        }
    }

    private var autoHideJob: Job? = null

    private fun onInteraction() {
        viewModelScope.launch {
            _overlayVisibility.emit(Visible(true))

            // The old timer is joined before a new one starts, so a stale timer can't hide the
            // overlay after this Visible.
            autoHideJob?.cancelAndJoin()
            // No auto-hide while casting; the overlay stays up.
            if (!isCasting.value) {
                autoHideJob = launch {
                    // 3 s × 1000 = 3000 ms.
                    delay(AUTOHIDE_TIMER_SEC * 1000L)
                    _overlayVisibility.emit(Hidden(false))
                }
            }
        }
    }

    private fun cancelOverlayInteraction() {
        viewModelScope.launch {
            autoHideJob?.cancelAndJoin()
            _overlayVisibility.emit(Hidden(false))
        }
    }

    fun control(command: PlayerCommand) {
        playerManager.control(command)
    }

    fun didConfirmLiveSelection(selection: StreamSelection.Live) {
        // The current stream is stopped before the mode and selection change, so the old stream
        // isn't left running.
        playerManager.getPlayer().stop()
        onInteraction()
        viewModelScope.launch {
            _mode.value = StreamMode.LIVE
            _selected.value = selection
        }
    }

    private fun selectStream(selection: StreamSelection) {
        // Switching is blocked during catchup playback.
        if (_mode.value == StreamMode.CATCHUP) {
            // Don't allow to switch during catchup playback
            return
        }

        val previousSelection = _selected.value
        // Same selection: nothing to do, and the player isn't stopped.
        if (previousSelection == selection) {
            return
        }

        // While restricted, moving from one channel to a different live channel asks for a mode
        // change instead of switching streams.
        if (isRestricted.value) {
            val previousIsLive = selection is StreamSelection.Live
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
            if (previousChannel != channel && previousIsLive) {
                // The cast holds because the condition above requires the selection to be Live.
                onRestrictedSwipe(selection as StreamSelection.Live)
                return
            }
        }

        playerManager.getPlayer().stop()
        onInteraction()
        viewModelScope.launch {
            _mode.value = if (selection is StreamSelection.Live) {
                // Start live
                StreamMode.LIVE
            } else {
                // Any non-live selection starts in RESTART mode.
                StreamMode.RESTART
            }
            _selected.value = selection
        }
    }

    fun onRestrictedSwipe(selection: StreamSelection.Live) {
        // Only LIVE and RESTART produce a request; other modes ignore the swipe.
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

    /**
     * Emitting null between requests lets the same LiveModeRequest pass the distinctUntilChanged
     * on requestLiveMode again; without it a second identical request would be dropped.
     */
    fun clearLiveSelectionRequest() {
        viewModelScope.launch {
            _requestLiveMode.emit(null)
        }
    }

    fun setPiPSupport(enabled: Boolean) {
        viewModelScope.launch {
            _controlsUi.update { it.copy(isPiPSupported = enabled) }
        }
    }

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

    fun onPiP(active: Boolean) {
        cancelOverlayInteraction()

        viewModelScope.launch {
            _isPipActive.value = active
        }

        // Entering PiP stores the current selection. On return, a differing stored item is
        // re-emitted so the channel and selection pipelines restart for it.
        if (active) {
            // Store current selection
            playerConfig.setItem(_playingMediaItem)
        } else {
            // Continue playback with full activity
            if (_playingMediaItem != playerConfig.getItem()) {
                // Start other stream if has changed in PiP
                viewModelScope.launch {
                    _shouldAddMissingChannel = true
                    _initConfig.emit(playerConfig.getItem())
                }
            }
        }
    }

    /**
     * transformLatest cancels the previous list pipelines whenever a new init item arrives.
     */
    private fun initChannels(): Flow<List<ZattooChannel>> {
        val channelList4BSelection = _initConfig.transformLatest { mediaItem ->
            return@transformLatest emitAll(
                getChannelList4BSelection(
                    mediaItem,
                    assetsRepository,
                    channelsRepository,
                    epgRepository
                )
            )

        }
        val channelListAlternative = _initConfig.transformLatest { mediaItem ->
            return@transformLatest emitAll(
                getChannelListAlternative(
                    mediaItem,
                    channelsRepository
                )
            )

        }
        return _initConfig.transformLatest { mediaItem ->
            return@transformLatest emitAll(
                getChannelListContinuous(
                    mediaItem,
                    playerConfig.getMode(),
                    channelList4BSelection,
                    channelListAlternative
                )
            )
        }
    }

    private fun initStreamSelection() {
        viewModelScope.launch {
            _initConfig.transformLatest { mediaItem ->
                return@transformLatest emitAll(
                    getInitialSelectedStream(
                        mediaItem,
                        epgRepository
                    )
                )
            }
            .collect { selection ->
                _selected.value = selection
            }
        }

        // Runs on every non-empty channel list. selectStream ignores an unchanged selection, so
        // repeated lists don't restart playback.
        viewModelScope.launch {
            val channelList = _channels
                .filter { it.isNotEmpty() }

            channelList.collect {
                val zattooChannel = _selected.value.getChannel()
                val programme = _selected.value.getProgramme()
                if (zattooChannel != null) {
                    // Add if not added
                    if (_shouldAddMissingChannel) {
                        channelsRepository.addOrResumeToDefaultListIfNeeded(listOf(zattooChannel))
                    }

                    // Continue in same mode
                    if (_selected.value is StreamSelection.Catchup &&
                        programme != null
                        && epgRepository.hasCachedProgrammeWithRecordingEligibility(programme)
                    ) {
                        // Start catchup from initial navigation params
                        when (programme.videoType) {
                            ZattooVideoType.LIVE -> {
                                selectStream(StreamSelection.Live(zattooChannel))
                            }

                            ZattooVideoType.VOD -> {
                                // A VOD programme that isn't recording eligible selects nothing
                                // and keeps the current selection.
                                if (programme.isRecordingEligible) {
                                    selectStream(StreamSelection.Catchup(zattooChannel, programme))
                                }
                            }

                            ZattooVideoType.TIMESHIFT -> {
                                // Choose live
                                selectStream(StreamSelection.Live(zattooChannel))
                            }
                        }
                    } else {
                        selectStream(StreamSelection.Live(zattooChannel))
                    }
                }
            }
        }

        viewModelScope.launch {
            // In catchup configuration events go out immediately. Otherwise 300 ms lets rapid
            // swipes report only the channel the user settles on. The delay is chosen once, from
            // the mode at launch.
            _selected.debounce(if (playerConfig.getMode() == StreamMode.CATCHUP) 0L else 300L)
                .collect { selection ->
                    if (selection is StreamSelection.Live) {
                        eventManager.notifyLiveUpdate(selection.channel.id)
                        eventManager.notifyTrackingEvent(
                            TrackingAction.SelectLive(
                                id = selection.channel.id
                            )
                        )
                    } else if (selection is StreamSelection.Catchup) {
                        eventManager.notifyCatchupUpdate(
                            selection.channel.id,
                            selection.programme.id,
                            selection.programme.start,
                            selection.programme.imagePortrait
                        )
                        eventManager.notifyTrackingEvent(
                            TrackingAction.SelectCatchup(
                                channelId = selection.channel.id,
                                programmeId = selection.programme.id
                            )
                        )
                    }
                }
        }
    }

    private fun initControls() {
        // The player state value is unused but included so visibility is recomputed on every state
        // change.
        val visibility: Flow<OverlayVisibility> = combine(
            _overlayVisibility,
            playerManager.getRouteMode(),
            playerManager.getState(),
            _isPipActive
        ) { overlayVisibility, routeMode, _, isPipActive ->
            when {
                // PiP hides the overlay even while casting; casting otherwise keeps it visible
                // regardless of user interaction.
                isPipActive -> Hidden(false)
                routeMode.isCasting -> Visible(false)
                else -> overlayVisibility
            }
        }

        viewModelScope.launch {
            launch {
                _mode.collect { mode ->
                    _controlsUi.update { it.copy(mode = mode) }
                }
            }

            launch {
                visibility.collect { overlayVisibility ->
                    _controlsUi.update { it.copy(overlayVisibility = overlayVisibility) }
                }
            }

            launch {
                isCasting.collect { isCasting ->
                    _controlsUi.update { it.copy(isCasting = isCasting) }
                }
            }

            launch {
                playerManager.getState().collect { playerState ->
                    _controlsUi.update { it.copy(playerState = playerState) }
                }
            }

            launch {
                isTimeshiftAvailable.collect { isTimeshiftAvailable ->
                    _controlsUi.update { it.copy(isTimeshiftAvailable = isTimeshiftAvailable) }
                }
            }

            launch {
                _showMutedHint.collect { showMuteHint ->
                    _controlsUi.update { it.copy(showMuteHint = showMuteHint) }
                }
            }

            launch {
                favoriteListUi.collect { favoriteLists ->
                    _controlsUi.update { it.copy(favoriteLists = favoriteLists) }
                }
            }

            launch {
                isRestricted.collect { isRestricted ->
                    _controlsUi.update { it.copy(isRestricted = isRestricted) }
                }
            }
        }
    }

    companion object {
        const val TAG: String = "PlayerViewModel"
        const val AUTOHIDE_TIMER_SEC = 3
    }

    /**
     * Only live and catchup selections map to a storable item; any other selection gives null.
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

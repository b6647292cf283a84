package de.velrinex.player.ui.player

import de.velrinex.player.data.AssetsRepository
import de.velrinex.player.data.EpgRepository
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.PlayerConfig
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.MediaTimeline
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.ResponsiveImageUrl
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.TrackingAction
import de.velrinex.player.data.models.TrackingContentView
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowCombine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class PlayerItemViewModel(
    private val playerConfig: PlayerConfig,
    private val scope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher,
    private val uiTicker: Flow<Long>,
    epgRepository: EpgRepository,
    private val assetsRepository: AssetsRepository,
    val playerManager: PlayerManager,
    private val eventManager: EventManager,
    val channel: ZattooChannel,
    _selected: SharedFlow<StreamSelection>,
    controlsUi: SharedFlow<ControlsUi>,
    val onInteraction: () -> Unit,
    private val onSelectStream: (StreamSelection) -> Unit,
) {

    companion object {
        const val TAG = "PlayerItemViewModel"
        /**
         * Timeline seconds are multiplied by this before reaching the UI, so start, progress and
         * end share one scale. For example, 1,700,000,000 s becomes 1,700,000,000,000.
         */
        const val TIMELINE_UI_SCALING = 1000
        const val TIMELINE_THRESHOLD_IN_SEC = 15
    }

    /**
     * A channel without a logo requests an empty theme image path.
     */
    val channelLogo = assetsRepository
        .themeImageUrl(channel.logo ?: "")
        .shareIn(scope, SharingStarted.Eagerly, 1)

    private val playerTick = playerManager
        .durationUpdate
        .map { it.position }
        .onStart { emit(0L) }

    /**
     * This starts on the first subscriber and then stays active for the life of scope.
     */
    private val liveEpg = epgRepository.epgForChannel(channel).stateIn(
        scope,
        SharingStarted.Lazily,
        emptyList(),
    )

    private val liveMediaInfo = mediaInfo(liveEpg, uiTicker)
        .flowOn(defaultDispatcher)
        .stateIn(scope, SharingStarted.Lazily, MediaInfoItem.Loading(channel))

    /**
     * A catchup timeline opens at the programme start. For example, start 1000 and duration 3600
     * give end 4600 and position 1000.
     */
    private val catchupMediaInfo = _selected
        .filterIsInstance<StreamSelection.Catchup>()
        .map { selection ->
            MediaInfoItem.Ready(
                selection.channel,
                selection.programme,
                MediaTimeline(
                    selection.programme.startTime.epochSeconds,
                    selection.programme.startTime.epochSeconds +
                            selection.programme.duration,
                    selection.programme.startTime.epochSeconds
                )
            )
        }
    val visibility =
        controlsUi.map { it.visibility }.distinctUntilChanged()

    /**
     * Selection is matched by channel id, not by object identity.
     */
    val selected =
        _selected.map { selection -> selection.channel.id == channel.id }.stateIn(
            scope,
            SharingStarted.WhileSubscribed(),
            false
        )
    /**
     * Each new selection switches the source. A catchup selection uses the programme-anchored
     * timeline, and every other selection uses the live EPG timeline.
     */
    private val playerMediaInfo = _selected
        .flatMapLatest { selection ->
            when (selection) {
                is StreamSelection.Catchup -> catchupMediaInfo
                else -> liveMediaInfo
            }
        }
        .flowOn(defaultDispatcher)
        .stateIn(
            scope,
            SharingStarted.WhileSubscribed(),
            MediaInfoItem.Loading(channel)
        )

    private val notSelectedTimelineUi = liveMediaInfo
        .filterIsInstance<MediaInfoItem.Ready>()
        .map { liveMediaInfo ->
            val timeline = liveMediaInfo.timeline
            val position = timeline.position * TIMELINE_UI_SCALING
            TimelineUi(
                isLive = true,
                start = timeline.startTime * TIMELINE_UI_SCALING,
                progress = position,
                secondaryProgress = position,
                end = timeline.endTime * TIMELINE_UI_SCALING,
            )
        }

    private val selectedTimelineUi = combine(
        playerMediaInfo.filterIsInstance<MediaInfoItem.Ready>(),
        playerManager.durationUpdate,
        controlsUi,
    ) { _playerMediaInfo, durationUpdate, controlsUi ->

        val timeline = _playerMediaInfo.timeline
        val start = timeline.startTime * TIMELINE_UI_SCALING
        val end = timeline.endTime * TIMELINE_UI_SCALING
        val position = durationUpdate.position * TIMELINE_UI_SCALING
        // Live means the playback position is within TIMELINE_THRESHOLD_IN_SEC of the programme
        // end. For example, end 3600 and position 3590 give 10 ≤ 15, so the timeline shows live.
        val isLive = (timeline.endTime - durationUpdate.position) <= TIMELINE_THRESHOLD_IN_SEC

        TimelineUi(isLive, controlsUi, start, position, position, end)
    }

    /**
     * A selected item follows the player position. An unselected item follows wall-clock time from
     * uiTicker against the live programme.
     */
    val timelineUi = selected.flatMapLatest { selected ->
        if (selected) selectedTimelineUi
        else notSelectedTimelineUi
    }
        .flowOn(defaultDispatcher)
        .stateIn(scope, SharingStarted.WhileSubscribed(), TimelineUi())

    val epgUi = liveMediaInfo
        .map { if (it is MediaInfoItem.Ready) EpgUi.Ready(it.programme) else EpgUi.Loading }
        .stateIn(scope, SharingStarted.WhileSubscribed(), EpgUi.Loading)

    private val programme = playerMediaInfo
        .map { (it as? MediaInfoItem.Ready)?.programme }
        .distinctUntilChanged()

    private val castState = combineTransform(
        playerManager.isCastAvailable, playerManager.routeMode
    ) { isCastAvailable, routeMode -> emit(CastState(isCastAvailable, routeMode)) }

    val isCasting =
        castState.map { it.routeMode == TIPStreamPlayerContainer.RouteMode.CAST }
            .stateIn(scope, SharingStarted.WhileSubscribed(), false)

    /**
     * The player is also held while casting, even when this item is not selected.
     */
    val shouldAcquirePlayer =
        combine(selected, playerManager.routeMode) { selected, routeMode ->
            selected || TIPStreamPlayerContainer.RouteMode.CAST == routeMode
        }.stateIn(scope, SharingStarted.WhileSubscribed(), false)

    val posterUrl = programme.flatMapLatest {
        flowOf(ResponsiveImageUrl(it?.image))
    }.stateIn(scope, SharingStarted.Eagerly, null)

    val playerUi = combine(programme, controlsUi, selected, castState) { programme, controlsUi, selected, castState ->
        when (selected) {
            true -> {
                // Both RouteMode values are handled. A new value would make this when
                // non-exhaustive.
                when (castState.routeMode) {
                    TIPStreamPlayerContainer.RouteMode.CAST -> PlayerUi.selectedCast(
                        programme,
                        castState
                    )
                    TIPStreamPlayerContainer.RouteMode.LOCAL -> PlayerUi.selected(
                        controlsUi,
                        programme
                    )
                }
            }
            false -> PlayerUi.notSelected(programme)
        }
    }.stateIn(scope, SharingStarted.WhileSubscribed(), PlayerUi())


    fun selectLiveStream(action: SelectionAction) {

        // Reselecting the current channel sends no tracking event and triggers no new selection.
        if (selected.value) return

        val liveEpgReadyState = liveMediaInfo.value
        // Tracking gets an empty name while the live EPG is not ready.
        val liveProgrammeName =
            if (liveEpgReadyState is MediaInfoItem.Ready) liveEpgReadyState.programme.name else ""
        val trackingAction = when (action) {
            SelectionAction.SWIPED -> TrackingAction.SwipeChannelSelection(
                channel.id,
                liveProgrammeName
            )
            SelectionAction.EPG -> TrackingAction.EpgChannelSelection(channel.id, liveProgrammeName)
        }
        eventManager.notifyTrackingEvent(trackingAction)

        onSelectStream(StreamSelection.Live(channel))
    }

    fun onProgrammeInfo() {
        (liveMediaInfo.value as? MediaInfoItem.Ready)?.let { li ->
            eventManager.notifyTrackingEvent(TrackingAction.Info(li.channel.id, li.programme.name))
            eventManager.notifyProgrammeInfo(li.programme.id)
        }
    }

    /**
     * While selected, one event is emitted per change of controls visibility. first() takes a
     * single snapshot of media and programme, so later programme changes alone emit nothing.
     * mapLatest drops a pending snapshot when visibility flips again.
     */
    private val onTrackingContentView: Flow<TrackingContentView> = selected.flatMapLatest { selected ->
        if (selected) {
            controlsUi
                .map { it.isVisible }.distinctUntilChanged().mapLatest { isVisible ->
                    val onShow = combine(
                        playerMediaInfo, programme
                    ) { playerMediaInfo, programme ->
                        val isLive = if (playerMediaInfo is MediaInfoItem.Ready) {
                            playerMediaInfo.timeline.startTime == playerMediaInfo.timeline.position
                        } else false
                        TrackingContentView(
                            channel.id,
                            programme?.id?.toString() ?: "", isVisible, isLive
                        )
                    }.first()
                    onShow
                }
        } else flowOf(
            TrackingContentView(
                channel.id,
                "",
                false,
                false
            )
        )
    }

    /**
     * This collection lasts as long as scope. It also keeps selected subscribed, so the
     * WhileSubscribed upstream stays active.
     */
    init {
        scope.launch {
            onTrackingContentView.collect {
                eventManager.notifyTrackingEvent(it)
            }
        }
    }

    private fun onLiveMode() {
        when (playerUi.value.mode) {
            StreamMode.LIVE -> {
                val timelineUi = timelineUi.value
                if (timelineUi.progress < timelineUi.secondaryProgress) {
                    playerManager.control(PlayerCommand.SeekToLive)
                    playerManager.control(PlayerCommand.Play)
                }
            }
            StreamMode.RESTART -> {
                onSelectStream(StreamSelection.Live(channel))
                eventManager.notifyTrackingEvent(TrackingAction.LiveMode)
            }
            else -> return
        }
    }

    private fun onRestartMode() {
        when (playerUi.value.mode) {
            StreamMode.LIVE -> {
                val media = playerMediaInfo.value
                // If the live programme is not ready yet, nothing is selected and nothing is
                // tracked.
                if (media is MediaInfoItem.Ready) {
                    onSelectStream(
                        StreamSelection.Catchup(
                            media.channel,
                            media.programme
                        )
                    )
                    eventManager.notifyTrackingEvent(TrackingAction.Restart(true))
                }
            }
            else -> {
                playerManager.control(
                    PlayerCommand.Seek(0)
                )
                eventManager.notifyTrackingEvent(TrackingAction.Restart(false))
            }
        }
    }

    fun onPlayerCommand(command: PlayerCommand) {
        when (command) {
            is PlayerCommand.LiveMode -> {
                onLiveMode()
            }
            is PlayerCommand.RestartMode -> {
                onRestartMode()
            }
            else -> {
                playerManager.control(command)
            }
        }
        // Tracking for the command itself is sent after it is handled. This is in addition to any
        // tracking done inside onLiveMode or onRestartMode.
        TrackingAction.fromCommand(command)?.let { eventManager.notifyTrackingEvent(it) }
    }

    fun onCastButton() {
        eventManager.notifyTrackingEvent(TrackingAction.GoogleCastButton)
    }

    fun onVolumeToggle() {
        // The new mute state is derived from the UI state, not queried from the player.
        val isMuted = playerUi.value.isMuted.not()
        val command = PlayerCommand.MuteVolume(isMuted)
        eventManager.notifyTrackingEvent(TrackingAction.VolumeMute(command.mute))
        playerManager.control(command)
    }

    fun onMuteHintToggle() {
        val isMuted = playerUi.value.isMuted.not()
        val command = PlayerCommand.MuteVolume(isMuted)
        eventManager.notifyTrackingEvent(TrackingAction.VolumeMuteHint(command.mute))
        playerManager.control(command)
    }

    // Picks the first programme of the list that started before the current tick
    private fun mediaInfo(epg: Flow<List<Programme>>, tick: Flow<Long>): Flow<MediaInfoItem> =
        epg.filter { it.isNotEmpty() }.flowCombine(tick) { programmes, time ->
            val programme = programmes.firstOrNull { it.startTime.epochSeconds < time }
            if (programme == null) MediaInfoItem.Loading(channel)
            else {
                val mediaTimeline = MediaTimeline(
                    programme.startTime.epochSeconds,
                    programme.startTime.epochSeconds + programme.duration,// end time
                    time
                )
                MediaInfoItem.Ready(channel, programme, mediaTimeline)
            }
        }

}

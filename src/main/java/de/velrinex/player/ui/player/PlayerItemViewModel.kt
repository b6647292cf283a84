/*
 * Builds one channel's player item state as hot flows in the given scope and turns UI actions into
 * player commands, stream selections and tracking events. The shared `_selected` stream drives it:
 * `selected` says whether this channel is the current choice, and `playerMediaInfo` switches its
 * source on each selection. The live EPG ticked by `uiTicker` feeds the EPG view, the unselected
 * timeline and the tracking program names. Several flows are shared lazily or while subscribed, so
 * handlers that read `.value` see the initial default until something collects. Content-view
 * tracking starts in `init` and runs as long as `scope`.
 */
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
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.data.models.TrackingAction
import de.velrinex.player.data.models.TrackingContentView
import de.velrinex.player.data.models.ZattooChannel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class PlayerItemViewModel(
    private val playerConfig: PlayerConfig,
    private val scope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher,
    private val uiTicker: Flow<Long>,
    epgRepository: EpgRepository,
    internal val assetsRepository: AssetsRepository,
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
    }

    /**
     * Shared eagerly with a replay of one, so the lookup starts at construction and a late
     * collector still gets the last URL; a null logo is passed on as an empty string.
     */
    val channelLogo = assetsRepository
        .themeImageUrl(channel.logo ?: "")
        .shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * The leading 0 gives downstream combiners a value before the player reports any duration
     * update.
     */
    internal val playerTick = TimelinePositionFlow(playerManager.durationUpdate)
        .onStart { emit(0L) }

    /**
     * Lazily starts on the first collector and never stops afterwards; until the first EPG arrives
     * the value is an empty list.
     */
    internal val liveEpg = epgRepository.epgForChannel(channel).stateIn(
        scope,
        SharingStarted.Lazily,
        emptyList(),
    )

    /**
     * Stays `Loading` until a programme has started before the current tick; see `mediaInfo`.
     */
    internal val liveMediaInfo = mediaInfo(liveEpg, uiTicker)
        .flowOn(defaultDispatcher)
        .stateIn(scope, SharingStarted.Lazily, MediaInfoItem.Loading(channel))

    internal val catchupMediaInfo = CatchupItemFlow(CatchupFilterFlow(_selected), this)
    val visibility =
        VisibilityFlow(controlsUi).distinctUntilChanged()

    /**
     * Selection is matched by channel equality, not by object identity.
     */
    val selected =
        ChannelMatchFlow(_selected, this).stateIn(
            scope,
            SharingStarted.WhileSubscribed(),
            false
        )
    /**
     * Each new selection switches the source. A catchup selection of this channel uses the
     * programme-anchored timeline, a live one the live EPG against the player position, and any
     * other selection the live EPG against the wall clock.
     */
    internal val playerMediaInfo = _selected
        .transformLatest(PlayerMediaInfoTransform(this)::invoke)
        .flowOn(defaultDispatcher)
        .stateIn(
            scope,
            SharingStarted.WhileSubscribed(),
            MediaInfoItem.Loading(channel)
        )

    internal val notSelectedTimelineUi =
        TimelineUiFlow(ReadyItemFilterFlow(liveMediaInfo))

    /**
     * `combine` emits nothing until each of the three sources has emitted once, so this stays
     * silent until the player media info is ready.
     */
    internal val selectedTimelineUi: Flow<TimelineUi> = combine(
        ReadyPlayerMediaInfoFlow(playerMediaInfo),
        playerManager.durationUpdate,
        controlsUi,
    ) { mediaInfo, durationUpdate, controlsUi ->
        selectedTimelineUi(mediaInfo, durationUpdate, controlsUi)
    }

    /**
     * Each change of `selected` cancels the previous branch, so only one of the two timeline flows
     * is collected at a time.
     */
    val timelineUi = selected.transformLatest(TimelineUiTransform(this)::invoke)
        .flowOn(defaultDispatcher)
        .stateIn(scope, SharingStarted.WhileSubscribed(), TimelineUi())

    val epgUi = EpgUiFlow(liveMediaInfo)
        .stateIn(scope, SharingStarted.WhileSubscribed(), EpgUi.Loading)

    /**
     * Dropping repeats means `posterUrl` restarts its lookup only when the programme really
     * changes, not on every media-info tick.
     */
    private val programme = flow { playerMediaInfo.collect(OptionalProgrammeCollector(this)) }
        .distinctUntilChanged()

    private val castState = combineTransform(
        playerManager.isCastAvailable, playerManager.routeMode
    ) { isCastAvailable, routeMode -> emitCastState(isCastAvailable, routeMode) }

    val isCasting =
        ConnectedStateFlow(castState)
            .stateIn(scope, SharingStarted.WhileSubscribed(), false)

    /**
     * Only the selected item holds the player, and only on the local route; while casting none
     * does.
     */
    val shouldAcquirePlayer: StateFlow<Boolean> =
        combine(selected, playerManager.routeMode) { selected, routeMode ->
            shouldAcquirePlayer(selected, routeMode)
        }.stateIn(scope, SharingStarted.WhileSubscribed(), false)

    /**
     * Because this is shared eagerly, it keeps `programme` and, through it, `playerMediaInfo`
     * collected from construction on, although that one is only shared while subscribed.
     */
    val posterUrl = programme.transformLatest(PosterUrlTransform(this)::invoke)
        .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Until all four sources have emitted, the value is the default `PlayerUi()`.
     */
    val playerUi: StateFlow<PlayerUi> = combine(programme, controlsUi, selected, castState) { programme, controlsUi, selected, castState ->
        playerUi(programme, controlsUi, selected, castState)
    }.stateIn(scope, SharingStarted.WhileSubscribed(), PlayerUi())


    fun selectLiveStream(action: SelectionAction) {

        // Reselecting the current channel is a no-op and sends no tracking event.
        if (selected.value) return

        val liveEpgReadyState = liveMediaInfo.value
        // If the live info is not ready yet, tracking gets an empty programme name.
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

    /**
     * Does nothing unless the live info is `Ready`; since `liveMediaInfo` is lazy, that needs an
     * earlier collector.
     */
    fun onProgrammeInfo() {
        (liveMediaInfo.value as? MediaInfoItem.Ready)?.let { li ->
            eventManager.notifyTrackingEvent(TrackingAction.Info(li.channel.id, li.programme.name))
            eventManager.notifyProgrammeInfo(li.programme.id)
        }
    }

    /**
     * While selected, one event is emitted per change of stream mode or programme, once both have
     * held for a second. An unselected item emits nothing.
     */
    private val onTrackingContentView: Flow<TrackingContentView> =
        selected.transformLatest(TrackingContentViewTransform(controlsUi, this)::invoke)

    /**
     * This block has to stay below `onTrackingContentView`; initializers run in order, and
     * collecting earlier would find that property still uninitialized.
     */
    init {
        scope.launch {
            onTrackingContentView.collect {
                eventManager.notifyTrackingEvent(it)
            }
        }
    }

    private fun onLiveMode() {
        // In `LIVE` mode, it seeks only when playback lags the live edge, e.g. progress 40 with
        // secondary progress 55 seeks and plays, equal values do nothing. From `RESTART` it
        // switches back to a live selection, and other modes are ignored.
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
        // From live, this restarts the current programme as a catchup selection, but only once the
        // player media info is `Ready`. In any other mode it seeks to 0 within the stream already
        // playing.
        when (playerUi.value.mode) {
            StreamMode.LIVE -> {
                val media = playerMediaInfo.value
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
        // The two mode commands are handled locally and never passed to the player as they are.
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
        // This runs after every command, including mode commands whose handler returned without
        // acting.
        TrackingAction.fromCommand(command)?.let { eventManager.notifyTrackingEvent(it) }
    }

    fun onCastButton() {
        eventManager.notifyTrackingEvent(TrackingAction.GoogleCastButton)
    }

    fun onVolumeToggle() {
        // The new state is the opposite of the last `PlayerUi` seen. `onMuteHintToggle` does the
        // same and differs only in the tracking action.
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
    internal fun mediaInfo(epg: Flow<List<Programme>>, tick: Flow<Long>): Flow<MediaInfoItem> =
        NonEmptyProgrammesFilterFlow(epg).combine(tick) { programmes, time ->
            val programme = programmes.firstOrNull { it.startTime.epochSeconds < time }
            // Results depend on list order: the first entry starting before `time` wins, whether
            // or not a later entry also started. If every programme starts at or after `time`, the
            // item falls back to `Loading`.
            if (programme == null) MediaInfoItem.Loading(channel)
            else {
                // The tick is compared with epoch seconds and `duration` is added to them
                // directly, e.g. start 1000 and duration 1800 give a timeline from 1000 to 2800 at
                // the current time.
                val mediaTimeline = MediaTimeline(
                    programme.startTime.epochSeconds,
                    programme.startTime.epochSeconds + programme.duration,// end time
                    time
                )
                MediaInfoItem.Ready(channel, programme, mediaTimeline)
            }
        }

}

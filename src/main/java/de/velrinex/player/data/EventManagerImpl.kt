/*
 * Turns fire-and-forget notify calls into events on six hot shared flows that UI and host code
 * collect. Each notify launches its own coroutine in the injected scope, so the caller never
 * suspends or blocks. Because every emit runs in a separate coroutine, two quick notifications of
 * one kind can reach collectors out of call order unless the scope's dispatcher runs them in
 * sequence.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.PlayerError
import de.velrinex.player.data.models.TrackingEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * notify* may be called from any thread (OkHttp, UI callbacks); each emit runs in externalScope.
 * The flows have no replay, so only collectors present at the emit receive an event.
 */
class EventManagerImpl @Inject constructor(
    private val externalScope: CoroutineScope,
) : EventManager {
    /**
     * These are default MutableSharedFlows with no extra buffer. emit suspends until every current
     * collector has taken the value. With no collector, the value is dropped at once.
     */
    private val _onDismiss = MutableSharedFlow<Unit>()
    private val _onError = MutableSharedFlow<PlayerError>()
    private val _onPiP = MutableSharedFlow<Boolean>()
    private val _onTrackingEvent = MutableSharedFlow<TrackingEvent>()
    private val _onFavoriteListUpdate = MutableSharedFlow<String>()
    private val _onProgrammeInfo = MutableSharedFlow<String>()

    /**
     * Read-only views, so collectors cannot emit. Events enter only through the notify methods
     * below.
     */
    override val onDismiss = _onDismiss.asSharedFlow()
    override val onError = _onError.asSharedFlow()
    override val onPiP = _onPiP.asSharedFlow()
    override val onTrackingEvent = _onTrackingEvent.asSharedFlow()
    override val onFavoriteListUpdate = _onFavoriteListUpdate.asSharedFlow()
    override val onProgrammeInfo = _onProgrammeInfo.asSharedFlow()

    /**
     * Returns at once. If externalScope is already cancelled, the launched coroutine never runs
     * its body and the event is lost.
     */
    override fun notifyOnDismiss() {
        externalScope.launch { _onDismiss.emit(Unit) }
    }

    override fun notifyError(error: PlayerError) {
        externalScope.launch { _onError.emit(error) }
    }

    override fun notifyOnPiP(active: Boolean) {
        externalScope.launch { _onPiP.emit(active) }
    }

    override fun notifyTrackingEvent(event: TrackingEvent) {
        externalScope.launch { _onTrackingEvent.emit(event) }
    }

    override fun notifyFavoriteListUpdate(listId: String) {
        externalScope.launch { _onFavoriteListUpdate.emit(listId) }
    }

    override fun notifyProgrammeInfo(programmeId: String) {
        externalScope.launch { _onProgrammeInfo.emit(programmeId) }
    }
}

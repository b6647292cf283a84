/*
 * Bridges a native Android player library to React Native. The constructor injects shared managers
 * through a Dagger component built on the application's player component. It then collects each
 * EventManager flow in externalScope and re-emits every value as a device event to JS, and it
 * creates the player manager on the main thread. The JS-callable methods write configuration into
 * the injected singletons (ThemeManager, ApiManager, PlayerConfig). launchPlayer fills
 * PlayerConfig from its JSON argument and only then starts PlayerActivity.
 */
package de.velrinex.rnplayer

import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import de.velrinex.player.PlayerActivity
import de.velrinex.player.PlayerApplication
import de.velrinex.player.api.ApiManager
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.PlayerConfig
import de.velrinex.player.data.SessionManager
import de.velrinex.player.data.ThemeManager
import de.velrinex.player.data.models.ThemeMode
import de.velrinex.player.data.models.TrackingAction
import de.velrinex.player.data.models.TrackingContentView
import de.velrinex.rnplayer.models.PlayerApiConfig
import de.velrinex.rnplayer.models.PlayerInitialConfig
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class TvGuidePlayerV2Module(
    val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * These strings are the event names JS subscribes to, so renaming one makes its JS listener
     * stop receiving events without any error.
     */
    companion object {
        const val TAG = "TvGuidePlayerV2Module"

        const val RN_EVENT_ON_DISMISS = "onDismiss"
        const val RN_EVENT_ON_PIP = "onPip"
        const val RN_EVENT_ON_TRACKING_EVENT = "onTrackingEvent"
        const val RN_EVENT_ON_PROGRAMME_INFO = "onShowProgrammeInfo"
        const val RN_EVENT_ON_FAVORITE = "onFavoriteListUpdate"
    }

    /**
     * These lateinit fields are filled by inject in the init block; reading one before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var apiManager: ApiManager
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var eventManager: EventManager
    @Inject lateinit var themeManager: ThemeManager
    @Inject lateinit var playerConfig: PlayerConfig

    @Inject lateinit var externalScope: CoroutineScope
    @Inject lateinit var jsonFormat: Json

    /**
     * Injection must come first because the launches below read externalScope and eventManager.
     * The cast throws ClassCastException if the application is not a PlayerApplication.
     */
    init {
        (reactContext.applicationContext as PlayerApplication)
            .playerLibComponent
            .let { playerLibComponent ->
                DaggerTvGuidePlayerDaggerComponent
                    .factory()
                    .create(playerLibComponent)
                    .inject(this)
            }

        // Each flow gets its own child coroutine because collect suspends for as long as its flow
        // runs, so collecting them in sequence would starve every flow after the first. Collection
        // lasts as long as externalScope, not the module.
        externalScope.launch {
            launch {
                // A dismiss carries no payload, so the event is emitted with null params.
                eventManager.onDismiss.collect {
                    reactContext
                        .getJSModule(RCTDeviceEventEmitter::class.java)
                        .emit(RN_EVENT_ON_DISMISS, null)
                }
            }

            launch {
                eventManager.onPiP.collect { pip ->
                    val eventData = Arguments.createMap()
                    eventData.putBoolean("pip", pip)
                    reactContext
                        .getJSModule(RCTDeviceEventEmitter::class.java)
                        .emit(RN_EVENT_ON_PIP, eventData)
                }
            }

            launch {
                eventManager.onFavoriteListUpdate.collect { favoriteList ->
                    val eventData = Arguments.createMap()
                    eventData.putString("listId", favoriteList)
                    reactContext
                        .getJSModule(RCTDeviceEventEmitter::class.java)
                        .emit(RN_EVENT_ON_FAVORITE, eventData)
                }
            }

            launch {
                eventManager.onProgrammeInfo.collect { showId ->
                    val eventData = Arguments.createMap()
                    eventData.putString("showId", showId)
                    reactContext
                        .getJSModule(RCTDeviceEventEmitter::class.java)
                        .emit(RN_EVENT_ON_PROGRAMME_INFO, eventData)
                }
            }

            launch {
                // Errors go out on the tracking channel rather than a separate event, e.g. {type:
                // "1-e-message", data: {message: <int from messageCode()>}}.
                eventManager.onError.collect { error ->
                    val eventData = Arguments.createMap().apply {
                        putString("type", "1-e-message")
                    }
                    val errorData = Arguments.createMap().apply {
                        putInt("message", error.messageCode())
                    }
                    eventData.putMap("data", errorData)

                    reactContext
                        .getJSModule(RCTDeviceEventEmitter::class.java)
                        .emit(RN_EVENT_ON_TRACKING_EVENT, eventData)
                }
            }

            launch {
                // Only TrackingContentView and TrackingAction produce an emit; any other event
                // value passes through this when without sending anything.
                eventManager.onTrackingEvent.collect { event ->
                    when (event) {
                        is TrackingContentView -> {
                            // JS receives {type: "1-e-contentview", data: {service_id,
                            // service_name, service_parent, service_common, content_id,
                            // content_name, content_type}}, with the fields copied one-to-one from
                            // the event.
                            val eventData = Arguments.createMap().apply {
                                putString("type", "1-e-contentview")
                            }
                            val trackingData = Arguments.createMap().apply {
                                putString("service_id", event.serviceId)
                                putString("service_name", event.serviceName)
                                putString("service_parent", event.serviceParent)
                                putString("service_common", event.serviceCommon)
                                putString("content_id", event.contentId)
                                putString("content_name", event.contentName)
                                putString("content_type", event.contentType)
                            }
                            eventData.putMap("data", trackingData)

                            reactContext
                                .getJSModule(RCTDeviceEventEmitter::class.java)
                                .emit(RN_EVENT_ON_TRACKING_EVENT, eventData)
                        }
                        is TrackingAction -> {
                            // The action's type, state and textContent are renamed to
                            // element_type, element_state and element_textcontent in the payload.
                            val eventData = Arguments.createMap().apply {
                                putString("type", "2-e-action")
                            }
                            val trackingData = Arguments.createMap().apply {
                                putString("element_type", event.type)
                                putString("element_state", event.state)
                                putString("element_textcontent", event.textContent)
                            }
                            eventData.putMap("data", trackingData)

                            reactContext
                                .getJSModule(RCTDeviceEventEmitter::class.java)
                                .emit(RN_EVENT_ON_TRACKING_EVENT, eventData)
                        }

                    }
                }
            }
        }

        val application = reactContext.applicationContext as PlayerApplication
        // This is a separate launch from the collectors, so there is no set order between creating
        // the player manager and starting event collection.
        externalScope.launch {
            withContext(Dispatchers.Main) {
                // Creates the player manager on the main thread
                application.playerLibComponent.playerManager()
            }
        }
    }

    /**
     * JS looks this module up as "VelriNexPlayerModule", not by the class name.
     */
    override fun getName(): String {
        return "VelriNexPlayerModule"
    }

    @ReactMethod
    fun setThemeConfig(mode: Int, promise: Promise) {
        // The raw Int from JS is mapped by ThemeMode.fromInt before it reaches the ThemeManager.
        val themeMode = ThemeMode.fromInt(mode)
        themeManager.setThemeConfig(themeMode)
        // The promise resolves right after the setter returns and carries no value.
        promise.resolve(null)
    }

    @ReactMethod
    fun setApiConfig(data: String, promise: Promise) {
        // A malformed or mismatched JSON string throws during decoding and rejects the promise
        // before any config is changed. If setEndpoints throws, the favorite lists keep their
        // previous value.
        try {
            val apiConfig = jsonFormat.decodeFromString<PlayerApiConfig>(data)

            apiManager.setEndpoints(apiConfig.endpoints)
            playerConfig.customFavoriteList = apiConfig.favoriteLists

            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun launchPlayer(data: String, promise: Promise) {
        // The session is reloaded from storage each time the player is launched, before the new
        // config is written.
        sessionManager.reloadFromStorage()
        val initialConfig = jsonFormat.decodeFromString<PlayerInitialConfig>(data)

        playerConfig.deviceName = initialConfig.deviceId
        playerConfig.deviceUuid = initialConfig.uuid
        playerConfig.minRate = initialConfig.minrate
        playerConfig.maxRate = initialConfig.maxrate

        // Both the media item and the playback mode come from initialStream.
        playerConfig.item = initialConfig.initialStream.mediaItem
        playerConfig.mode = initialConfig.initialStream.mode

        Log.d(TAG, "Initial stream ${playerConfig.item}")

        // If no activity is in the foreground, nothing starts, yet the promise below still
        // resolves.
        currentActivity?.let { it.startActivity(Intent(it, PlayerActivity::class.java)) }

        promise.resolve(null)
    }

    @ReactMethod
    fun clearUserSettings(promise: Promise) {
        val application = reactContext.applicationContext as PlayerApplication
        // The clearing is queued onto the main thread, so the promise usually resolves before
        // clearUserSettings has actually run.
        externalScope.launch {
            withContext(Dispatchers.Main) {
                application.playerLibComponent.playerManager().clearUserSettings()
            }
        }

        promise.resolve(null)
    }
}

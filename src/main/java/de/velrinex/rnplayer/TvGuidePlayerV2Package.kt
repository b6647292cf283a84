/*
 * Connects the player library to a React Native host that lists this package: each
 * createNativeModules call builds a new TvGuidePlayerV2Module bound to the context it is given.
 */
package de.velrinex.rnplayer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers TvGuidePlayerV2Module (JS name "VelriNexPlayerModule") with the React Native host. The library has no
 * views for JS, so it offers no view managers.
 */
class TvGuidePlayerV2Package : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(TvGuidePlayerV2Module(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}

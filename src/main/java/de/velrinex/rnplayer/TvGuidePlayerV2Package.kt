package de.velrinex.rnplayer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Registers TvGuidePlayerV2Module (JS name "VelriNexPlayerModule") with the React Native host.
 */
class TvGuidePlayerV2Package : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(TvGuidePlayerV2Module(reactContext))
}

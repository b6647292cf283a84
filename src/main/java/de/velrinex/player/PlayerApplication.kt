/*
 * Owns the single library component for the process. Activities reach it by casting their
 * application to this class, so the host's Application must be this class or a subclass. It also
 * carries two cast settings: a receiver id that subclasses may override, and the class name of
 * PlayerActivity.
 */
package de.velrinex.player

import android.app.Application
import com.google.android.gms.cast.CastMediaControlIntent
import de.velrinex.player.di.DaggerPlayerLibComponent
import de.velrinex.player.di.PlayerLibComponent

/**
 * Holds the library's graph for the whole process. Host apps subclass it to set their cast receiver.
 */
open class PlayerApplication : Application() {
    /**
     * Created on first use, from the main thread or a coroutine, and kept for the process's lifetime.
     */
    val playerLibComponent: PlayerLibComponent by lazy {
        // Kotlin's lazy defaults to synchronized mode, so concurrent first reads still build only
        // one component.
        DaggerPlayerLibComponent.factory().create(this)
    }

    /**
     * Defaults to Google's default media receiver. It is open so a subclass can supply its own
     * receiver id.
     */
    open var castAppId: String = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID

    /**
     * The activity a tap on the cast notification opens.
     */
    val castNotificationTargetActivityName: String = PlayerActivity::class.java.name
}

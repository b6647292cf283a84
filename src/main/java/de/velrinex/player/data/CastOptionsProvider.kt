/*
 * Supplies the Cast framework with its options, reading the receiver application id and the
 * notification's target activity name from the application object. Saved sessions are resumed and
 * the reconnection service is enabled.
 */
package de.velrinex.player.data

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

import de.velrinex.player.PlayerApplication

import java.util.ArrayList

class CastOptionsProvider : OptionsProvider {

  override fun getCastOptions(context: Context): CastOptions {
    // The context passed in must be the PlayerApplication instance, since the cast fails with a
    // ClassCastException for any other context.
    val application = context as PlayerApplication

    val notificationOptions = NotificationOptions.Builder()
      .setTargetActivityClassName(application.castNotificationTargetActivityName)
      .build()
    val mediaOptions = CastMediaOptions.Builder()
      .setNotificationOptions(notificationOptions)
      .build()

    return CastOptions.Builder()
      .setReceiverApplicationId(application.castAppId)
      .setCastMediaOptions(mediaOptions)
      .setResumeSavedSession(true)
      .setEnableReconnectionService(true)
      .build()
  }

  /**
   * Returns an empty list, so no session providers are registered beyond the default Cast one.
   */
  override fun getAdditionalSessionProviders(context: Context): List<SessionProvider> {
    return ArrayList()
  }
}

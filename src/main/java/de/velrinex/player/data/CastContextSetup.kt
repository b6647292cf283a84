/*
 * Obtains the shared Cast context on a single background thread. On success it stores the context
 * on the player manager and passes it to the manager's setup. A failure is only logged.
 */
package de.velrinex.player.data

import android.util.Log
import com.google.android.gms.cast.framework.CastContext
import java.util.concurrent.Executors

internal class CastContextSetup(
    private val playerManager: PlayerManagerImpl,
) {

    fun setup() {
        val executor = Executors.newSingleThreadExecutor()
        CastContext.getSharedInstance(
            playerManager.context,
            executor,
        )
            .addOnSuccessListener { context ->
                playerManager.castContext = context
                // The context is stored first, so it is already set when setupCastContext runs.
                playerManager.setupCastContext(context)
            }
            .addOnFailureListener { e ->
                Log.e(PlayerManagerImpl.TAG, "CastContext.getSharedInstance failed ", e)
            }
            // The executor only runs the initialisation; its thread ends once that is done.
            .addOnCompleteListener { executor.shutdown() }
    }
}

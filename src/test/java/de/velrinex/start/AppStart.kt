/*
 * Runs as a JUnit test but asserts nothing; everything it reports is printed. The system
 * properties backend.port, start.seconds and start.screenshot set the port, the running time and
 * the image path. The decor view is drawn only after the looper has run, so the screenshot shows
 * the state after loading.
 */
package de.velrinex.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.velrinex.player.PlayerApplication
import de.velrinex.stubs.backend.BackendStub
import de.velrinex.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start on the JVM, with Robolectric as the Android host (tools/start.sh runs it; the test suite
 * doesn't): the backend stand-in on 127.0.0.1, its endpoints handed to the library as a host app does first,
 * then the manifest's launcher activity; it prints the visible texts and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // Comes before the app touches stored keys, because MasterKeys and Tink look up the
        // AndroidKeyStore provider.
        AndroidKeyStoreStandIn.install()
        BackendStub().start(Integer.getInteger("backend.port", 0)).use { backend ->
            println("backend stand-in: ${backend.baseUrl}")
            val app = RuntimeEnvironment.getApplication() as PlayerApplication
            val component = app.playerLibComponent
            // The same setEndpoints call a host app makes first, decoded with the library's own
            // Json format.
            component.apiManager().setEndpoints(component.jsonFormat().decodeFromString(backend.endpointsJson()))

            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, launch).setup().get()
            // Each round moves the looper clock 20 ms and sleeps 20 ms, so 5 seconds gives 250
            // rounds.
            repeat(Integer.getInteger("start.seconds", 5) * 50) {
                ShadowLooper.idleMainLooper(20, MILLISECONDS)
                Thread.sleep(20)
            }

            println("${type.simpleName} shows:")
            printTexts(activity.window.decorView)
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            // NATIVE graphics mode makes this draw real pixels into the bitmap.
            root.draw(Canvas(bitmap))
            val file = File(System.getProperty("start.screenshot", "target/start/${type.simpleName}.png"))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        }
    }

    private fun printTexts(view: View) {
        // isShown is false for a view that is hidden or has a hidden ancestor, so whole subtrees
        // are skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}

// The React Native host's part (tools/rn-example.sh), with Robolectric as the Android host; not part of the library.
package de.velrinex.start

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import de.velrinex.player.AppHarness
import de.velrinex.rnplayer.TvGuidePlayerV2Package
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The React Native host's part on the JVM, with Robolectric as the Android host (tools/rn-example.sh runs it; the
 * test suite doesn't): through AppHarness the backend stand-in on 127.0.0.1 and its user anna signed in through the
 * library's SessionManager as the host app does (launchPlayer reads that session from storage), the package's
 * modules, then each call of the calls file (-Drn.calls, a JSON array of {"method": JS method, "args": [...]}) made
 * by its JS name as the bridge makes it, with a promise appended. An argument "@backend" becomes the stand-in's
 * PlayerApiConfig JSON; an object argument goes as its JSON text (JS passes JSON.stringify); without a setApiConfig
 * call, one with "@backend" comes first. It prints each promise result and each event the module emits; an activity
 * the module starts is run, and closed at the end.
 */
@RunWith(RobolectricTestRunner::class)
class RnHostExample {
    @Test
    fun run() {
        AppHarness("anna", Integer.getInteger("backend.port", 0)).use { harness ->
            val backend = harness.backend
            println("backend stand-in: ${backend.baseUrl}")
            println("signed in: ${harness.component.sessionManager().userId}")
            val react = ReactApplicationContext(RuntimeEnvironment.getApplication())
            // Every event the module emits is printed instead of going to JS.
            react.setJsSide { name, data -> println("  event $name: $data") }
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Activities the module starts are started from host, and the loop below drains them
            // through shadowOf(host).
            react.setCurrentActivity(host)
            val module = TvGuidePlayerV2Package().createNativeModules(react).single()
            println("module ${module.name} (${module.javaClass.simpleName})")

            val file = File(System.getProperty("rn.calls", "tools/rn-example-calls.json"))
            var calls = Json.parseToJsonElement(file.readText()).jsonArray.map { it.jsonObject }
            if (calls.none { it["method"]?.jsonPrimitive?.content == "setApiConfig" }) {
                calls = listOf(buildJsonObject { put("method", "setApiConfig"); put("args", Json.parseToJsonElement("[\"@backend\"]")) }) + calls
            }
            val started = mutableListOf<ActivityController<Activity>>()
            for (call in calls) {
                val name = call.getValue("method").jsonPrimitive.content
                val args = call["args"]?.jsonArray.orEmpty()
                    .map { if (it == JsonPrimitive("@backend")) JsonPrimitive(backend.apiConfigJson()) else it }
                // Looks up the public @ReactMethod by its JS name; single throws if there is none
                // or there are overloads.
                val method = module.javaClass.methods.single { it.name == name && it.isAnnotationPresent(ReactMethod::class.java) }
                println("$name(${args.joinToString()})")
                // The last parameter is the Promise, so only the others take arguments in order;
                // for example setThemeConfig(int, Promise) with args [2] gives [2], and too few
                // args throws IndexOutOfBoundsException.
                val values = method.parameterTypes.dropLast(1).mapIndexed { i, type -> value(args[i], type) }
                try {
                    method.invoke(module, *values.toTypedArray(), object : Promise {
                        override fun resolve(value: Any?) = println("  resolved: $value")
                        override fun reject(throwable: Throwable) = println("  rejected: $throwable")
                    })
                } catch (e: InvocationTargetException) {
                    println("  threw: ${e.cause}")
                }
                // Drains every intent started during the call and runs each activity through
                // setup, keeping its controller for closing.
                generateSequence { shadowOf(host).nextStartedActivity }.forEach { intent ->
                    println("  started ${intent.component?.className}")
                    @Suppress("UNCHECKED_CAST")
                    val type = Class.forName(intent.component!!.className) as Class<Activity>
                    started += Robolectric.buildActivity(type, intent).setup()
                }
                // rn.seconds, 3 by default, lets work started by the call settle before the next
                // one.
                idle(Integer.getInteger("rn.seconds", 3))
            }
            started.forEach {
                println("closing ${it.get().javaClass.simpleName}")
                // finish() marks the activity finishing before the controller walks it through
                // pause, stop and destroy.
                it.get().finish()
                it.pause().stop().destroy()
                idle(1)
            }
        }
    }

    /**
     * Primitive parameters are read from the JSON number or boolean. For everything else a JSON
     * string gives its content and any other element gives its JSON text, so "x" gives x and
     * {"a":1} gives {"a":1}.
     */
    private fun value(arg: JsonElement, type: Class<*>): Any = when (type) {
        Int::class.javaPrimitiveType -> arg.jsonPrimitive.int
        Double::class.javaPrimitiveType -> arg.jsonPrimitive.double
        Boolean::class.javaPrimitiveType -> arg.jsonPrimitive.boolean
        else -> (arg as? JsonPrimitive)?.takeIf { it.isString }?.content ?: arg.toString()
    }

    /** Lets the main looper (its clock moving with real time) and the background work run for [seconds]. */
    private fun idle(seconds: Int) = repeat(seconds * 50) {
        // Fifty 20 ms rounds make one second, with the looper clock and real time moving together.
        ShadowLooper.idleMainLooper(20, MILLISECONDS)
        Thread.sleep(20)
    }
}

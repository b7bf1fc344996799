package lt.solvilor.app

import java.io.File
import kotlinx.serialization.json.Json
import lt.solvilor.app.di.module.NetModule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stub.backend.Backend

/**
 * The README's start command: starts the backend stand-in, points the app at it and launches the
 * app from its launcher under Robolectric, as Android would, then prints what the screen shows and
 * saves a PNG of it. Arguments (all optional, each key=value):
 *   data=<uri>             the launching intent's data (an e-mail link, e.g. energysmart://app?hash=...)
 *   extra.<name>=<value>   a string extra of the launching intent (as a push notification gives)
 *   token=<user token>     a session stored before the start (as after an earlier log-in)
 *   settings.<key>=<json>  a value of the stand-in's app settings (e.g. settings.isMaintenance=true)
 *   identity=<id>          whom the stand-in's sign-in portal signs in (an identity of seed.json, e.g. new)
 *   click=<text>           a tap on what shows this text, after the start; may repeat
 *   wait=<seconds>         how long the app runs after the start and after each tap (default 3)
 *   png=<file>             where the screenshot goes (default target/screen.png)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    companion object {
        // Robolectric loads the test class again in its own class loader, so the arguments reach it
        // through a system property.
        private const val ARGS_PROPERTY = "app.launch.args"

        private val args: List<Pair<String, String>>
            get() = System.getProperty(ARGS_PROPERTY).orEmpty().split('\n').filter { it.isNotEmpty() }
                .map { it.substringBefore('=') to it.substringAfter('=', "") }

        @JvmStatic
        fun main(argv: Array<String>) {
            System.setProperty(ARGS_PROPERTY, argv.joinToString("\n"))
            val backend = Backend.start()
            for ((key, value) in args) {
                if (key.startsWith("settings.")) {
                    backend.state.settings[key.removePrefix("settings.")] = Json.parseToJsonElement(value)
                }
                if (key == "identity") backend.state.portalIdentity = value
            }
            System.setProperty(NetModule.API_BASE_PROPERTY, backend.baseUrl)
            val result = JUnitCore().run(AppLauncher::class.java)
            backend.stop()
            result.failures.forEach { it.exception.printStackTrace() }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }

    private fun arg(key: String) = args.lastOrNull { it.first == key }?.second

    @Test
    fun launch() {
        val extras = args.filter { it.first.startsWith("extra.") }.associate { it.first.removePrefix("extra.") to it.second }
        val wait = (arg("wait")?.toLong() ?: 3) * 1000
        val run = AppRun.fromLauncher(arg("token"), arg("data"), extras)
        run.settle(wait)
        for ((key, value) in args) {
            if (key == "click") {
                run.click(value)
                run.settle(wait)
            }
        }
        println("Activities started: ${run.started.joinToString(" -> ")}")
        println("Screen: ${run.current.javaClass.simpleName}")
        run.texts().forEach { println("  $it") }
        val png = File(arg("png") ?: "target/screen.png")
        run.screenshot(png)
        println("Screenshot: ${png.absolutePath}")
    }
}

package lt.solvilor.app

import kotlinx.serialization.json.Json
import lt.solvilor.app.di.module.NetModule
import lt.solvilor.app.ui.modal.BottomSheetModal
import lt.solvilor.app.ui.modal.ToastModal
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.Backend

/**
 * Base of the tests that run the app against a fresh backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    lateinit var backend: Backend.Running

    @Before
    fun startBackend() {
        backend = Backend.start()
        // the app's modals keep their open state in statics, which outlive a test's activities
        BottomSheetModal.isOpen = false
        (ToastModal.openModals as MutableList).clear()
        System.setProperty(NetModule.API_BASE_PROPERTY, backend.baseUrl)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** Sets a value of the stand-in's app settings, as JSON. */
    fun setting(key: String, json: String) {
        backend.state.settings[key] = Json.parseToJsonElement(json)
    }

    /** Starts the app from its launcher, optionally with a stored session and the intent's data. */
    fun launch(token: String? = null, data: String? = null, extras: Map<String, String> = emptyMap()): AppRun =
        AppRun.fromLauncher(token, data, extras)

    /** Starts the app as Jonas and closes the welcome sheet that his home shows on start. */
    fun launchPastTheHomeSheet(): AppRun = launch(token = "token-jonas").apply {
        settle(3000)
        click("Gerai")
    }

    fun string(id: Int, vararg args: Any): String = RuntimeEnvironment.getApplication().getString(id, *args)
}

/*
 * Calls BackendService against the test backend and checks how BaseApi wraps each answer. A
 * success body becomes ApiSuccessResponse holding the parsed model, and an error body becomes
 * ApiErrorResponse with its message and HTTP code. A 422 body keeps the validation messages per
 * field, and a server that accepts but never answers gives 504 with the app's timeout text.
 */
package lt.solvilor.app.core

import java.net.ServerSocket
import lt.solvilor.app.App
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.data.LoginRequestData
import lt.solvilor.app.data.RegisterRequestData
import lt.solvilor.app.data.SettingsData
import lt.solvilor.app.data.ValidationErrorData
import lt.solvilor.app.di.module.NetModule
import lt.solvilor.app.service.BackendService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit

/** How BaseApi turns what the backend answers into the responses every screen observes. */
class BaseApiTest : BackendTest() {
    /**
     * A getter, so each test takes the service from the app component, whose base URL comes from
     * the property set before the test.
     */
    private val service get() = App.component.backendService()

    @Test
    fun aSuccessBodyIsParsedIntoItsModel() {
        val response = service.doGetAppSettings() as BaseApi.ApiSuccessResponse
        assertEquals(1130000, (response.data as SettingsData).minVersion)
    }

    @Test
    fun anErrorBodyGivesItsMessageAndCode() {
        // A failed login is expected to carry the backend's message and 401.
        val response = service.doLogin(LoginRequestData("jonas@example.lt", "Neteisingas1")) as BaseApi.ApiErrorResponse
        assertEquals("Neteisingas el. pašto adresas arba slaptažodis", response.data)
        assertEquals(401, response.code)
    }

    @Test
    fun aValidationBodyKeepsTheMessagesOfEachField() {
        val response = service.doRegister(RegisterRequestData("ne-el-pastas", "Slaptazodis9", "", true)) as BaseApi.ApiErrorResponse
        val errors = (response.data as ValidationErrorData).error
        assertEquals(422, response.code)
        // The keys go into the assertion message, so a failure shows which fields did get errors.
        assertTrue(errors.keys.toString(), errors.getValue("email").isNotEmpty())
    }

    @Test
    fun aServerThatDoesNotAnswerTimesOut() {
        // ServerSocket(0) listens on a free port but never writes a reply, so a read on it can
        // only time out.
        ServerSocket(0).use { silent ->
            System.setProperty(NetModule.API_BASE_PROPERTY, "http://127.0.0.1:${silent.localPort}")
            // A 200 ms read timeout keeps the test short.
            val client = NetModule().provideOkHttpClient().newBuilder().readTimeout(200, TimeUnit.MILLISECONDS).build()
            val context = App.component.context()
            // The service is built by hand so that it uses the shortened client instead of the
            // component's.
            val slow = BackendService(client, context, NetModule().provideGson(), NetModule().provideJson())
            val response = slow.doGetAppSettings() as BaseApi.ApiErrorResponse
            // A timeout is turned into code 504 and the request_timeout string as the message.
            assertEquals(504, response.code)
            assertEquals(context.getString(R.string.request_timeout), response.data)
        }
    }
}

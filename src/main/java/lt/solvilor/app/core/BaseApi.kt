/*
 * Runs blocking HTTP calls through OkHttp and turns every outcome into an ApiResponse: a success
 * carrying the parsed model, an error carrying a message and code, or one of the shared progress
 * and cancel values. A request subclass is built around an api instance and takes its client,
 * Context strings, Gson and kotlinx Json, content type, headers and default endpoint from it.
 * doRequest builds the URL from the endpoint, prefix and path segment. The verb-specific
 * getRequest adds the api headers and body, the call is executed, and the body is routed to the
 * success or failure parser. mApiEndpoint must be set before any request relying on the default
 * endpoint is constructed.
 */
package lt.solvilor.app.core

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.sentry.Sentry
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.serialization.json.Json
import lt.solvilor.app.R
import lt.solvilor.app.data.ErrorData
import lt.solvilor.app.data.ValidationErrorData
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

abstract class BaseApi(protected val okHttpClient: OkHttpClient, protected val context: Context, val gson: Gson, val json: Json) {
    open val apiPrefix: String = ""
    /**
     * Read by the default getRequestBody, so changing it affects every request built on this api.
     */
    var contentType: MediaType? = JSON

    /**
     * Accessing this before assignment throws, because it is lateinit and it is the default for
     * every request's endpoint parameter.
     */
    lateinit var mApiEndpoint: String

    open class ApiResponse(val response: String)

    class ApiSuccessResponse(val data: Any) : ApiResponse(data.toString()) {
        val json = response
    }

    class ApiProgressResponse(val progress: Int) : ApiResponse(progress.toString())

    /**
     * code stays 0 when no code is passed, as for the I/O and bad-endpoint errors in doRequest.
     */
    class ApiErrorResponse(
            val data: Any,
            var code: Int? = 0,
            val errorType: String? = null
    ) : ApiResponse(data.toString())

    class ApiCancelResponse(val reason: String) : ApiResponse(reason)

    interface BaseApiInterface {
        // turns a successful response body into the request's model
        fun parseData(jsonBody: String): Any?
    }

    // Nested rather than inner, so that request classes declared in their own files can extend it;
    // each request gets the api it runs on as its first argument.
    abstract class BaseApiRequest(
            private val api: BaseApi,
            val endpoint: String = api.mApiEndpoint,
            val pathSegment: String? = null,
            private val versionPrefix: String? = null
    ) : BaseApiInterface {

        /**
         * Blocks the calling thread until OkHttp answers. A null URL builder or null request
         * builder falls through to the endpoint error, which carries no code. The timeout and
         * unknown-host handlers must stay before the IOException handler because both exceptions
         * extend IOException.
         */
        open fun doRequest(): ApiResponse {
            getUrlBuilder()?.let { urlBuilder ->
                val request = getRequest(urlBuilder.build())
                if (request != null) {
                    try {
                        val okRequest = request.build()
                        val response = api.okHttpClient.newCall(okRequest).execute()
                        Log.d(TAG, "$pathSegment: request : $okRequest")
                        return if (response.isSuccessful) {
                            onResponseSuccessful(response)
                        } else {
                            onResponseUnSuccessful(response)
                        }
                    } catch (e: SocketTimeoutException) {
                        e.printStackTrace()
                        return ApiErrorResponse(api.context.getString(R.string.request_timeout), 504)
                    } catch (e: UnknownHostException) {
                        return ApiErrorResponse(api.context.getString(R.string.request_no_internet_connection), 460)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return ApiErrorResponse(String.format(api.context.getString(R.string.request_io_error), e.message))
                    }
                }
            }
            return ApiErrorResponse(String.format(api.context.getString(R.string.request_endpoint_error), endpoint))
        }

        /**
         * The body is read once into a string and used for every parse below. A body that Gson
         * reads as ErrorData with a non-empty error becomes an error even though the HTTP status
         * was successful, with code 540 when the body has none. Gson failures in that first check
         * are ignored.
         */
        protected open fun onResponseSuccessful(response: Response): ApiResponse {
            response.body?.let { responseBody ->
                val jsonBody = responseBody.string()
                try {
                    Log.d(TAG, "$pathSegment: response: $jsonBody")
                    api.gson.fromJson(jsonBody, ErrorData::class.java)?.let { errorData ->
                        if (errorData.error.isNotEmpty()) {
                            return ApiErrorResponse(
                                    data = errorData.error,
                                    code = errorData.code ?: 540,
                                    errorType = errorData.errorType
                            )
                        }
                    }
                } catch (e: Exception) {
                } //just parse
                try {
                    // A null result from parseData throws at the non-null assertion and takes the
                    // same fallback path as a parse exception.
                    return ApiSuccessResponse(data = parseData(jsonBody)!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An HTML rejection page is reported as code 500 with markup and "[Go Back]"
                    // text turned into spaces.
                    if (jsonBody.contains("Request Rejected")) {
                        return ApiErrorResponse("".toRegex().replace("""(<.+?>|\[Go Back\])""".toRegex().replace(jsonBody, " ").trim(), " "), 500)
                    }
                    try {
                        // Any body Gson can read as ErrorData returns here with code 510 when none
                        // is given. Sentry and code 520 are reached only when this Gson parse
                        // throws.
                        val errorData = api.gson.fromJson(jsonBody, ErrorData::class.java)
                        return ApiErrorResponse(errorData.error, errorData.code ?: 510)
                    } catch (e: Exception) {
                        //continue
                    }
                    //capture data parsing exception
                    Sentry.captureMessage(
                            (e.stackTraceToString() + "\n\n" + "jsonBody:\n" + jsonBody)
                    )
                    return ApiErrorResponse(api.context.getString(R.string.backend_response_data_parsing_error), 520)
                }
            }
            // Code 530 marks a successful status whose response had no body object.
            return ApiErrorResponse(data = "Successful response body is empty", code = 530)
        }

        /**
         * For a non-blank body, a ValidationErrorData decode is tried first and keeps the HTTP
         * status, then a Gson ErrorData with a non-empty error and its own code, then the raw body
         * text. A blank body falls back to the status message, then to a generic text.
         */
        protected open fun onResponseUnSuccessful(response: Response): ApiResponse {
            val jsonBody = response.body?.string() ?: ""
            if (jsonBody.isNotBlank()) {
                Log.d(TAG, "$pathSegment: $jsonBody")
                try {
                    api.json.decodeFromString(ValidationErrorData.serializer(), jsonBody).let {
                        return ApiErrorResponse(
                                data = it,
                                code = response.code
                        )
                    }
                } catch (e: Exception) {
                    //continue
                }
                try {
                    api.gson.fromJson(jsonBody, ErrorData::class.java)?.let {
                        if (it.error.isNotEmpty()) {
                            return ApiErrorResponse(
                                    data = it.error,
                                    code = it.code
                            )
                        }
                    }
                } catch (e: Exception) {
                    //continue
                }
                return ApiErrorResponse(data = jsonBody, code = response.code)
            }
            if (response.message.isNotBlank())
                return ApiErrorResponse(data = response.message, code = response.code)
            // The body was already consumed above, so only its presence is checked. For example, a
            // 405 with a blank body, a blank message and Allow: GET gives "Unsuccessful, allow:
            // GET".
            response.body?.let {
                val allow = response.header("allow")
                val additionalMessage = if (allow != null) {
                    "Unsuccessful, allow: $allow"
                } else {
                    "Unsuccessful"
                }
                return ApiErrorResponse(data = additionalMessage, code = response.code)
            }
            return ApiErrorResponse(data = "Unsuccessful response body is empty", code = response.code)
        }

        protected fun log(type: String, content: String) {
            // Wraps the content in two blank lines on each side and ends with ten dashes.
            Log.d(TAG, "$type: ${"\n".repeat(2)}${prettyContentFormat(content)}${"\n".repeat(2)}${"-".repeat(10)}")
        }

        protected open fun getRequestBodyContent(): String? {
            return null
        }

        /**
         * Base builder with only URL and api headers. The verb subclasses add the method, and
         * without one OkHttp sends GET.
         */
        protected open fun getRequest(url: HttpUrl): Request.Builder? =
            Request.Builder()
                .url(url)
                .headers(api.getRequiredHeaders().build())

        open fun getUrlBuilder(): HttpUrl.Builder? =
                endpoint.toHttpUrlOrNull()?.newBuilder()?.also { builder ->
                    val apiPrefix = (versionPrefix ?: api.apiPrefix).trim()
                    if (apiPrefix.isNotEmpty()) {
                        builder.addPathSegments(apiPrefix)
                    }
                    pathSegment?.trim()?.let {
                        if (it.isNotEmpty()) {
                            it
                        } else {
                            null
                        }
                    }?.let { builder.addPathSegments(it) }
                }

        /**
         * An empty body typed with api.contentType, used by the POST and DELETE requests unless a
         * subclass overrides it.
         */
        protected open fun getRequestBody(): RequestBody {
            return "".toRequestBody(api.contentType)
        }
    }

    abstract class BaseApiPostRequest(
            api: BaseApi,
            endpoint: String = api.mApiEndpoint,
            pathSegment: String? = null,
            versionPrefix: String? = null
    ) : BaseApiRequest(api, endpoint, pathSegment, versionPrefix) {
        override fun getRequest(url: HttpUrl): Request.Builder? =
                super.getRequest(url)?.post(getRequestBody())
    }

    abstract class BaseApiDeleteRequest(
            api: BaseApi,
            endpoint: String = api.mApiEndpoint,
            pathSegment: String? = null,
            versionPrefix: String? = null
    ) : BaseApiRequest(api, endpoint, pathSegment, versionPrefix) {
        override fun getRequest(url: HttpUrl): Request.Builder? = super.getRequest(url)?.delete(getRequestBody())
    }

    abstract class BaseApiGetRequest(
            api: BaseApi,
            endpoint: String = api.mApiEndpoint,
            pathSegment: String? = null,
            versionPrefix: String? = null
    ) : BaseApiRequest(api, endpoint, pathSegment, versionPrefix) {
        /**
         * GET sends no body, so getRequestBody is not consulted here.
         */
        override fun getRequest(url: HttpUrl): Request.Builder? = super.getRequest(url)?.get()
    }

    /**
     * Hook for headers added to every request. The base version adds none.
     */
    protected open fun getRequiredHeaders(): Headers.Builder {
        return Headers.Builder()
    }

    /**
     * Always uses JSON UTF-8, independent of contentType.
     */
    open fun getJsonRequestBody(data: String): RequestBody =
            data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    companion object {
        private const val TAG: String = "BaseApi"
        // Returns the content unchanged.
        fun prettyContentFormat(content: String): String {
            return content
        }

        // Shared instances. SUCCESS_RETURN carries an empty string as both data and response.
        val SUCCESS_RETURN = ApiSuccessResponse("")
        val CANCEL_RETURN = ApiCancelResponse("cancel")
        val XML = "text/xml; charset=utf-8".toMediaTypeOrNull()
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    }

    data class JsonError(val error: JsonElement?)
}

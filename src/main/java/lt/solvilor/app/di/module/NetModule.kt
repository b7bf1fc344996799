package lt.solvilor.app.di.module

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.serialization.json.Json

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Network clients shared by BackendService and its request classes.
 */
@Module
class NetModule {

    companion object {
        /**
         * System property with a base URL (e.g. http://127.0.0.1:8089): when set, every API call goes
         * to that host instead of the one the request names, with its path and query kept.
         */
        const val API_BASE_PROPERTY = "app.api.base"

        val apiHostInterceptor = Interceptor { chain ->
            val base = System.getProperty(API_BASE_PROPERTY)?.toHttpUrlOrNull()
            val request = chain.request()
            if (base == null) {
                chain.proceed(request)
            } else {
                val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(apiHostInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return Gson()
    }

    @Provides
    @Singleton
    fun provideJson(): Json {
        // The backend adds fields over time and leaves some out, so unknown keys are skipped and
        // absent or null values fall back to the model's defaults.
        return Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            explicitNulls = false
        }
    }
}

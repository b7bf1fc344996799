/*
 * Builds one shared Retrofit Api instance when first accessed. Every request passes through three
 * OkHttp interceptors in order: one adds the user's X-API-Key header, one logs full bodies, and
 * then NetModule's host interceptor runs.
 */
package lt.solvilor.app.service.retrofit

import lt.solvilor.app.App
import lt.solvilor.app.di.module.NetModule

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val BASE_URL = "https://backend.example/"

    val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY).apply {
        // The API key must not end up in the logs
        redactHeader("X-API-Key")
    }

    val okHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The token is read from prefs on every request, so a changed token applies without
            // rebuilding the client. The header is added even when no token is stored.
            val userToken = App.component.prefs().userToken
            val newRequest = request.addHeader("X-API-Key", userToken ?: "").build()
            return@addInterceptor chain.proceed(newRequest)
        }
        .addInterceptor(logging)
        .addInterceptor(NetModule.apiHostInterceptor)
        .build()

    val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val instance: Api = retrofit.create(Api::class.java)
}

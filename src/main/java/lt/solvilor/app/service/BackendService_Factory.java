/*
 * Builds BackendService objects from four providers: an OkHttpClient, an Android Context, a Gson
 * instance and a kotlinx Json instance. create captures the providers. Each get call pulls one
 * value from every provider and passes them to newInstance, which runs the constructor. Nothing is
 * cached here, so every get constructs a new BackendService.
 */
package lt.solvilor.app.service;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BackendService_Factory implements Factory<BackendService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Json> jsonProvider;

  private BackendService_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider, Provider<Json> jsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public BackendService get() {
    return newInstance(okHttpClientProvider.get(), contextProvider.get(), gsonProvider.get(), jsonProvider.get());
  }

  public static BackendService_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider, Provider<Json> jsonProvider) {
    return new BackendService_Factory(okHttpClientProvider, contextProvider, gsonProvider, jsonProvider);
  }

  // Plain constructor call that get uses; it can also be called directly with values already in
  // hand, bypassing the providers.
  public static BackendService newInstance(OkHttpClient okHttpClient, Context context, Gson gson,
      Json json) {
    return new BackendService(okHttpClient, context, gson, json);
  }
}

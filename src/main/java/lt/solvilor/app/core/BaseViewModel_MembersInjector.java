/*
 * Keeps three providers and, when injectMembers runs, pulls one value from each and writes it into
 * the view model's backend, preferences and Gson fields; each static setter does the same for one
 * field when the caller already has the value.
 */
package lt.solvilor.app.core;

import com.google.gson.Gson;
import dagger.MembersInjector;
import dagger.internal.Provider;
import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.service.BackendService;

/**
 * Fills the BackendService, Prefs and Gson fields that every BaseViewModel has.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  private final Provider<BackendService> mBackendServiceProvider;

  private final Provider<Prefs> mPrefsProvider;

  private final Provider<Gson> gsonProvider;

  private BaseViewModel_MembersInjector(Provider<BackendService> mBackendServiceProvider, Provider<Prefs> mPrefsProvider, Provider<Gson> gsonProvider) {
    this.mBackendServiceProvider = mBackendServiceProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
    // Providers are read one at a time in the order backend, Prefs, Gson, each just before its
    // field is set; if one throws, the fields after it stay unset.
    injectMBackendService(instance, mBackendServiceProvider.get());
    injectMPrefs(instance, mPrefsProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static MembersInjector<BaseViewModel> create(Provider<BackendService> mBackendServiceProvider, Provider<Prefs> mPrefsProvider, Provider<Gson> gsonProvider) {
    // Only stores the providers; none is called until injectMembers runs.
    return new BaseViewModel_MembersInjector(mBackendServiceProvider, mPrefsProvider, gsonProvider);
  }

  public static void injectMBackendService(BaseViewModel instance, BackendService mBackendService) {
    instance.mBackendService = mBackendService;
  }

  public static void injectMPrefs(BaseViewModel instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectGson(BaseViewModel instance, Gson gson) {
    instance.gson = gson;
  }
}

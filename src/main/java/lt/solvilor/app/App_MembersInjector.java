/*
 * Sets App's mBackendService and mPrefs fields from two providers. create stores the providers,
 * and injectMembers calls get() on each, backend first, passing the results to the static inject
 * methods. Those methods can also be called directly with ready values. Because they assign the
 * fields directly, the fields must be visible from this package. Whether get() returns a shared or
 * a new object depends on the provider passed in.
 */
package lt.solvilor.app;

import dagger.MembersInjector;
import dagger.internal.Provider;
import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.service.BackendService;

/**
 * Fills the App's BackendService and Prefs fields.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<BackendService> mBackendServiceProvider;

  private final Provider<Prefs> mPrefsProvider;

  private App_MembersInjector(Provider<BackendService> mBackendServiceProvider, Provider<Prefs> mPrefsProvider) {
    this.mBackendServiceProvider = mBackendServiceProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public void injectMembers(App instance) {
    injectMBackendService(instance, mBackendServiceProvider.get());
    injectMPrefs(instance, mPrefsProvider.get());
  }

  public static MembersInjector<App> create(Provider<BackendService> mBackendServiceProvider, Provider<Prefs> mPrefsProvider) {
    return new App_MembersInjector(mBackendServiceProvider, mPrefsProvider);
  }

  public static void injectMBackendService(App instance, BackendService mBackendService) {
    instance.mBackendService = mBackendService;
  }

  public static void injectMPrefs(App instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

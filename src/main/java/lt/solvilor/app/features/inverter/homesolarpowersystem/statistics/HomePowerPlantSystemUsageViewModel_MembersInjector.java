/*
 * Fills the three BaseViewModel fields of an existing HomePowerPlantSystemUsageViewModel,
 * BackendService, Prefs and Gson, each fetched from its provider on every injectMembers call and
 * written through BaseViewModel_MembersInjector.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseViewModel_MembersInjector;
import lt.solvilor.app.service.BackendService;

/**
 * Performs the same three writes, in the same order, as the second half of
 * HomePowerPlantSystemUsageViewModel_Factory.get(), but on an instance the caller supplies.
 */
public final class HomePowerPlantSystemUsageViewModel_MembersInjector implements MembersInjector<HomePowerPlantSystemUsageViewModel> {
  private final Provider<BackendService> mBackendServiceProvider;

  private final Provider<Prefs> mPrefsProvider;

  private final Provider<Gson> gsonProvider;

  private HomePowerPlantSystemUsageViewModel_MembersInjector(
      Provider<BackendService> mBackendServiceProvider, Provider<Prefs> mPrefsProvider,
      Provider<Gson> gsonProvider) {
    this.mBackendServiceProvider = mBackendServiceProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<HomePowerPlantSystemUsageViewModel> create(
      Provider<BackendService> mBackendServiceProvider, Provider<Prefs> mPrefsProvider,
      Provider<Gson> gsonProvider) {
    return new HomePowerPlantSystemUsageViewModel_MembersInjector(mBackendServiceProvider, mPrefsProvider, gsonProvider);
  }

  @Override
  public void injectMembers(HomePowerPlantSystemUsageViewModel instance) {
    BaseViewModel_MembersInjector.injectMBackendService(instance, mBackendServiceProvider.get());
    BaseViewModel_MembersInjector.injectMPrefs(instance, mPrefsProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}

/*
 * Builds HomePowerPlantSystemUsageViewModel instances for Dagger in two stages: newInstance passes
 * only the SavedStateHandle to the constructor, then get() fills the BackendService, Prefs and
 * Gson fields through BaseViewModel's members injector. Every get() creates a new view model and
 * queries each provider again.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseViewModel_MembersInjector;
import lt.solvilor.app.service.BackendService;

public final class HomePowerPlantSystemUsageViewModel_Factory implements Factory<HomePowerPlantSystemUsageViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BackendService> mBackendServiceProvider;

  private final Provider<Prefs> mPrefsProvider;

  private final Provider<Gson> gsonProvider;

  private HomePowerPlantSystemUsageViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BackendService> mBackendServiceProvider, Provider<Prefs> mPrefsProvider,
      Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mBackendServiceProvider = mBackendServiceProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HomePowerPlantSystemUsageViewModel get() {
    // The constructor receives only the handle; the three injected fields are still unset while it
    // runs, so constructor code cannot rely on them.
    HomePowerPlantSystemUsageViewModel instance = newInstance(savedStateHandleProvider.get());
    // All three writes finish before get() returns, so callers of get() receive a fully filled
    // view model; a provider that throws stops the sequence.
    BaseViewModel_MembersInjector.injectMBackendService(instance, mBackendServiceProvider.get());
    BaseViewModel_MembersInjector.injectMPrefs(instance, mPrefsProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static HomePowerPlantSystemUsageViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BackendService> mBackendServiceProvider, Provider<Prefs> mPrefsProvider,
      Provider<Gson> gsonProvider) {
    return new HomePowerPlantSystemUsageViewModel_Factory(savedStateHandleProvider, mBackendServiceProvider, mPrefsProvider, gsonProvider);
  }

  /**
   * Static, so a caller with its own handle can construct the view model directly; such an
   * instance lacks the three base fields until something injects them.
   */
  public static HomePowerPlantSystemUsageViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new HomePowerPlantSystemUsageViewModel(savedStateHandle);
  }
}

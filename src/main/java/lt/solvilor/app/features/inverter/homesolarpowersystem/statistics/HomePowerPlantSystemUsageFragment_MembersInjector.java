/*
 * Sets the dependencies of a HomePowerPlantSystemUsageFragment after construction: injectMembers
 * writes the inherited ModalService through BaseFragment's injector, then the fragment's own
 * mPrefs, each taken fresh from its provider.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseFragment_MembersInjector;
import lt.solvilor.app.service.ModalService;

/**
 * Same shape as the menu fragment injector, but the inherited field goes through
 * BaseFragment_MembersInjector instead of BaseComposeFragment_MembersInjector.
 */
public final class HomePowerPlantSystemUsageFragment_MembersInjector implements MembersInjector<HomePowerPlantSystemUsageFragment> {
  private final Provider<ModalService> mModelServiceProvider;

  private final Provider<Prefs> mPrefsProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs, so building the
   * injector creates no ModalService or Prefs.
   */
  private HomePowerPlantSystemUsageFragment_MembersInjector(
      Provider<ModalService> mModelServiceProvider, Provider<Prefs> mPrefsProvider) {
    this.mModelServiceProvider = mModelServiceProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<HomePowerPlantSystemUsageFragment> create(
      Provider<ModalService> mModelServiceProvider, Provider<Prefs> mPrefsProvider) {
    return new HomePowerPlantSystemUsageFragment_MembersInjector(mModelServiceProvider, mPrefsProvider);
  }

  @Override
  public void injectMembers(HomePowerPlantSystemUsageFragment instance) {
    BaseFragment_MembersInjector.injectMModelService(instance, mModelServiceProvider.get());
    injectMPrefs(instance, mPrefsProvider.get());
  }

  /**
   * Assigns the field directly; a null Prefs passes through unchecked.
   */
  public static void injectMPrefs(HomePowerPlantSystemUsageFragment instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

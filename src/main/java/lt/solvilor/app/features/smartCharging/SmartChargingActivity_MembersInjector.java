/*
 * Fills the injectable fields of a SmartChargingActivity from four providers. The Prefs and
 * ViewPump fields are written through BaseActivity_MembersInjector's static setters, and the
 * EnodeRepository and ModalService fields through this class's own static setters. create only
 * stores the providers. injectMembers asks each provider for a value on every call, so whether
 * objects are shared depends on the providers passed in.
 */
package lt.solvilor.app.features.smartCharging;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.github.inflationx.viewpump.ViewPump;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseActivity_MembersInjector;
import lt.solvilor.app.data.repository.EnodeRepository;
import lt.solvilor.app.service.ModalService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SmartChargingActivity_MembersInjector implements MembersInjector<SmartChargingActivity> {
  private final Provider<Prefs> mPrefsProvider;

  private final Provider<ViewPump> viewPumpProvider;

  private final Provider<EnodeRepository> mEnodeRepositoryProvider;

  private final Provider<ModalService> mModelServiceProvider;

  private SmartChargingActivity_MembersInjector(Provider<Prefs> mPrefsProvider,
      Provider<ViewPump> viewPumpProvider, Provider<EnodeRepository> mEnodeRepositoryProvider,
      Provider<ModalService> mModelServiceProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.viewPumpProvider = viewPumpProvider;
    this.mEnodeRepositoryProvider = mEnodeRepositoryProvider;
    this.mModelServiceProvider = mModelServiceProvider;
  }

  @Override
  public void injectMembers(SmartChargingActivity instance) {
    // Base-class fields are written before the subclass fields, in declaration order; if a
    // provider throws, every field after it stays unset.
    BaseActivity_MembersInjector.injectMPrefs(instance, mPrefsProvider.get());
    BaseActivity_MembersInjector.injectViewPump(instance, viewPumpProvider.get());
    injectMEnodeRepository(instance, mEnodeRepositoryProvider.get());
    injectMModelService(instance, mModelServiceProvider.get());
  }

  public static MembersInjector<SmartChargingActivity> create(Provider<Prefs> mPrefsProvider,
      Provider<ViewPump> viewPumpProvider, Provider<EnodeRepository> mEnodeRepositoryProvider,
      Provider<ModalService> mModelServiceProvider) {
    return new SmartChargingActivity_MembersInjector(mPrefsProvider, viewPumpProvider, mEnodeRepositoryProvider, mModelServiceProvider);
  }

  // Assigns the field directly with no null check, so a null argument is stored as is; this works
  // without a provider.
  public static void injectMEnodeRepository(SmartChargingActivity instance,
      EnodeRepository mEnodeRepository) {
    instance.mEnodeRepository = mEnodeRepository;
  }

  public static void injectMModelService(SmartChargingActivity instance,
      ModalService mModelService) {
    instance.mModelService = mModelService;
  }
}

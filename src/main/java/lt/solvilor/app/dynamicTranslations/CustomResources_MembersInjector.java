/*
 * Fills the mPrefs field of an already constructed CustomResources: injectMembers pulls a Prefs
 * from the provider and hands it to the static setter.
 */
package lt.solvilor.app.dynamicTranslations;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;

public final class CustomResources_MembersInjector implements MembersInjector<CustomResources> {
  private final Provider<Prefs> mPrefsProvider;

  private CustomResources_MembersInjector(Provider<Prefs> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<CustomResources> create(Provider<Prefs> mPrefsProvider) {
    return new CustomResources_MembersInjector(mPrefsProvider);
  }

  @Override
  public void injectMembers(CustomResources instance) {
    // Asks the provider once per injection, so each instance receives whatever Prefs the provider
    // yields at that moment.
    injectMPrefs(instance, mPrefsProvider.get());
  }

  public static void injectMPrefs(CustomResources instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

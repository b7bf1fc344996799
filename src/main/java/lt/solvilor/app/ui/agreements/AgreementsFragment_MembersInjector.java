/*
 * Injects the Prefs dependency into an AgreementsFragment by assigning its mPrefs field. The
 * Provider is kept and asked again on every injectMembers call, so each injection receives
 * whatever instance the Provider returns at that moment.
 */
package lt.solvilor.app.ui.agreements;

import dagger.MembersInjector;

import javax.inject.Provider;

import lt.solvilor.app.Utillies.Prefs;

public final class AgreementsFragment_MembersInjector implements MembersInjector<AgreementsFragment> {
  private final Provider<Prefs> mPrefsProvider;

  public AgreementsFragment_MembersInjector(Provider<Prefs> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<AgreementsFragment> create(Provider<Prefs> mPrefsProvider) {
    return new AgreementsFragment_MembersInjector(mPrefsProvider);
  }

  @Override
  public void injectMembers(AgreementsFragment instance) {
    injectMPrefs(instance, mPrefsProvider.get());
  }

  /**
   * Writes the field directly, so mPrefs must stay visible within this package; the static form
   * also lets a Prefs be injected without any Provider.
   */
  public static void injectMPrefs(AgreementsFragment instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

/*
 * Injects the Prefs dependency into an AgreementActivity by assigning its mPrefs field. The
 * Provider is kept and asked again on every injectMembers call, so each injection receives
 * whatever instance the Provider returns at that moment.
 */
package lt.solvilor.app.ui.agreements;

import dagger.MembersInjector;

import javax.inject.Provider;

import lt.solvilor.app.Utillies.Prefs;

public final class AgreementActivity_MembersInjector implements MembersInjector<AgreementActivity> {
  private final Provider<Prefs> mPrefsProvider;

  public AgreementActivity_MembersInjector(Provider<Prefs> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<AgreementActivity> create(Provider<Prefs> mPrefsProvider) {
    return new AgreementActivity_MembersInjector(mPrefsProvider);
  }

  @Override
  public void injectMembers(AgreementActivity instance) {
    injectMPrefs(instance, mPrefsProvider.get());
  }

  /**
   * Writes the field directly, so mPrefs must stay visible within this package; the static form
   * also lets a Prefs be injected without any Provider.
   */
  public static void injectMPrefs(AgreementActivity instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

/*
 * Sets the mPrefs field of a ProfileFragment to a Prefs drawn from the Provider passed at
 * construction; injectMembers delegates to the static injectMPrefs, which performs the field write
 * on its own.
 */
package lt.solvilor.app.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import lt.solvilor.app.Utillies.Prefs;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<Prefs> mPrefsProvider;

  public ProfileFragment_MembersInjector(Provider<Prefs> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<Prefs> mPrefsProvider) {
    return new ProfileFragment_MembersInjector(mPrefsProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // The Provider is asked again on each call, so repeated injections may or may not receive the
    // same Prefs.
    injectMPrefs(instance, mPrefsProvider.get());
  }

  public static void injectMPrefs(ProfileFragment instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

/*
 * Injects a Prefs into a SplashActivity's mPrefs field, obtaining it from the stored Provider each
 * time injectMembers runs; injectMPrefs alone does the assignment and can be called with a Prefs
 * already in hand.
 */
package lt.solvilor.app.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import lt.solvilor.app.Utillies.Prefs;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Prefs> mPrefsProvider;

  public SplashActivity_MembersInjector(Provider<Prefs> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<Prefs> mPrefsProvider) {
    return new SplashActivity_MembersInjector(mPrefsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Because get runs per injection, sharing of one Prefs across activities is decided by the
    // Provider.
    injectMPrefs(instance, mPrefsProvider.get());
  }

  public static void injectMPrefs(SplashActivity instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

/*
 * Keeps a Prefs provider and a ViewPump provider; injectMembers asks each for a value and writes
 * it straight into the activity, and the static setters write a value the caller already holds.
 */
package lt.solvilor.app.core;

import dagger.MembersInjector;
import dagger.internal.Provider;
import io.github.inflationx.viewpump.ViewPump;
import lt.solvilor.app.Utillies.Prefs;

/**
 * Fills the Prefs and ViewPump fields that every BaseActivity has; subclass injectors call these first.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Prefs> mPrefsProvider;

  private final Provider<ViewPump> viewPumpProvider;

  private BaseActivity_MembersInjector(Provider<Prefs> mPrefsProvider, Provider<ViewPump> viewPumpProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.viewPumpProvider = viewPumpProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Providers are asked on every call, so whether activities share one Prefs depends on how its
    // provider is scoped; if the Prefs provider throws, viewPump is left unset.
    injectMPrefs(instance, mPrefsProvider.get());
    injectViewPump(instance, viewPumpProvider.get());
  }

  public static MembersInjector<BaseActivity> create(Provider<Prefs> mPrefsProvider, Provider<ViewPump> viewPumpProvider) {
    return new BaseActivity_MembersInjector(mPrefsProvider, viewPumpProvider);
  }

  public static void injectMPrefs(BaseActivity instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectViewPump(BaseActivity instance, ViewPump viewPump) {
    instance.viewPump = viewPump;
  }
}

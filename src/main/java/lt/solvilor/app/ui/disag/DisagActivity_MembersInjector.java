/*
 * Fills DisagActivity's three injected fields. Prefs and ViewPump are set through
 * BaseActivity_MembersInjector's setters for the base activity, then FirebaseAnalytics through
 * this class's own setter. create stores the providers, and injectMembers fetches a value from
 * each on every call.
 */
package lt.solvilor.app.ui.disag;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.github.inflationx.viewpump.ViewPump;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.analytics.FirebaseAnalytics;
import lt.solvilor.app.core.BaseActivity_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DisagActivity_MembersInjector implements MembersInjector<DisagActivity> {
  private final Provider<Prefs> mPrefsProvider;

  private final Provider<ViewPump> viewPumpProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private DisagActivity_MembersInjector(Provider<Prefs> mPrefsProvider,
      Provider<ViewPump> viewPumpProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.viewPumpProvider = viewPumpProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public void injectMembers(DisagActivity instance) {
    // Providers are queried in declaration order; if one throws, the fields after it stay unset.
    BaseActivity_MembersInjector.injectMPrefs(instance, mPrefsProvider.get());
    BaseActivity_MembersInjector.injectViewPump(instance, viewPumpProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static MembersInjector<DisagActivity> create(Provider<Prefs> mPrefsProvider,
      Provider<ViewPump> viewPumpProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new DisagActivity_MembersInjector(mPrefsProvider, viewPumpProvider, firebaseAnalyticsProvider);
  }

  // Static, so the analytics field can be set without building an injector; the value is stored
  // with no null check.
  public static void injectFirebaseAnalytics(DisagActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

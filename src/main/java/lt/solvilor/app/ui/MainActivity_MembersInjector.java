/*
 * Fills MainActivity's injected fields from four providers in a fixed order. The Prefs and
 * ViewPump fields, set on the base activity, go through BaseActivity_MembersInjector. Then the
 * FirebaseAnalytics and PushNotificationRepository fields go through this class's static setters.
 * create only stores the providers, and values are fetched anew on each injectMembers call.
 */
package lt.solvilor.app.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.github.inflationx.viewpump.ViewPump;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.analytics.FirebaseAnalytics;
import lt.solvilor.app.core.BaseActivity_MembersInjector;
import lt.solvilor.app.data.repository.PushNotificationRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Prefs> mPrefsProvider;

  private final Provider<ViewPump> viewPumpProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<PushNotificationRepository> pushRepoProvider;

  private MainActivity_MembersInjector(Provider<Prefs> mPrefsProvider,
      Provider<ViewPump> viewPumpProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<PushNotificationRepository> pushRepoProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.viewPumpProvider = viewPumpProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.pushRepoProvider = pushRepoProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Base-class fields are written first; a provider that throws leaves every later field unset.
    BaseActivity_MembersInjector.injectMPrefs(instance, mPrefsProvider.get());
    BaseActivity_MembersInjector.injectViewPump(instance, viewPumpProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    injectPushRepo(instance, pushRepoProvider.get());
  }

  public static MembersInjector<MainActivity> create(Provider<Prefs> mPrefsProvider,
      Provider<ViewPump> viewPumpProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<PushNotificationRepository> pushRepoProvider) {
    return new MainActivity_MembersInjector(mPrefsProvider, viewPumpProvider, firebaseAnalyticsProvider, pushRepoProvider);
  }

  // Writes the field directly, so the field cannot be private to MainActivity; a null argument is
  // stored without a check.
  public static void injectFirebaseAnalytics(MainActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  // Same direct write for the push repository; MessagingService_MembersInjector has a setter of
  // the same name for its own type.
  public static void injectPushRepo(MainActivity instance, PushNotificationRepository pushRepo) {
    instance.pushRepo = pushRepo;
  }
}

/*
 * Sets the Prefs and PushNotificationRepository fields of a MessagingService. create stores the
 * two providers, and injectMembers pulls one value from each and hands it to the matching static
 * setter. Unlike the activity injectors, it writes mPrefs itself rather than through
 * BaseActivity_MembersInjector.
 */
package lt.solvilor.app.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.data.repository.PushNotificationRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  private final Provider<Prefs> mPrefsProvider;

  private final Provider<PushNotificationRepository> pushRepoProvider;

  private MessagingService_MembersInjector(Provider<Prefs> mPrefsProvider,
      Provider<PushNotificationRepository> pushRepoProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.pushRepoProvider = pushRepoProvider;
  }

  @Override
  public void injectMembers(MessagingService instance) {
    // The preference store is assigned first; if its provider throws, the push repository field is
    // left unset.
    injectMPrefs(instance, mPrefsProvider.get());
    injectPushRepo(instance, pushRepoProvider.get());
  }

  public static MembersInjector<MessagingService> create(Provider<Prefs> mPrefsProvider,
      Provider<PushNotificationRepository> pushRepoProvider) {
    return new MessagingService_MembersInjector(mPrefsProvider, pushRepoProvider);
  }

  public static void injectMPrefs(MessagingService instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectPushRepo(MessagingService instance,
      PushNotificationRepository pushRepo) {
    instance.pushRepo = pushRepo;
  }
}

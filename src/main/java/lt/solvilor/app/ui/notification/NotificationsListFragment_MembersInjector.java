/*
 * A Dagger members injector that fills NotificationsListFragment's injected fields. create keeps
 * two providers. On every call, injectMembers asks each provider for a value, writes the
 * ModalService through the base fragment's injector, and then sets mPrefs through injectMPrefs.
 */
package lt.solvilor.app.ui.notification;

import dagger.MembersInjector;
import dagger.internal.Provider;
import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseFragment_MembersInjector;
import lt.solvilor.app.service.ModalService;

/**
 * Fills NotificationsListFragment's fields: the base ModalService first, then Prefs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationsListFragment_MembersInjector implements MembersInjector<NotificationsListFragment> {
  private final Provider<ModalService> mModelServiceProvider;

  private final Provider<Prefs> mPrefsProvider;

  private NotificationsListFragment_MembersInjector(Provider<ModalService> mModelServiceProvider, Provider<Prefs> mPrefsProvider) {
    this.mModelServiceProvider = mModelServiceProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public void injectMembers(NotificationsListFragment instance) {
    BaseFragment_MembersInjector.injectMModelService(instance, mModelServiceProvider.get());
    injectMPrefs(instance, mPrefsProvider.get());
  }

  public static MembersInjector<NotificationsListFragment> create(Provider<ModalService> mModelServiceProvider, Provider<Prefs> mPrefsProvider) {
    return new NotificationsListFragment_MembersInjector(mModelServiceProvider, mPrefsProvider);
  }

  // This is static so the field can be set without a provider; it writes directly to a field of
  // the fragment that is not private.
  public static void injectMPrefs(NotificationsListFragment instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

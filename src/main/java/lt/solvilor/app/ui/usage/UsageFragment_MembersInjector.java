/*
 * Fills a UsageFragment's injected fields from two providers: the ModalService goes through the
 * base fragment's injector, and the Prefs is written directly to mPrefs.
 */
package lt.solvilor.app.ui.usage;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseFragment_MembersInjector;
import lt.solvilor.app.service.ModalService;

public final class UsageFragment_MembersInjector implements MembersInjector<UsageFragment> {
  private final Provider<ModalService> mModelServiceProvider;

  private final Provider<Prefs> mPrefsProvider;

  private UsageFragment_MembersInjector(
      Provider<ModalService> mModelServiceProvider, Provider<Prefs> mPrefsProvider) {
    this.mModelServiceProvider = mModelServiceProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  /**
   * This is the only way to build one, since the constructor is private; the providers are kept
   * and queried on each injection.
   */
  public static MembersInjector<UsageFragment> create(
      Provider<ModalService> mModelServiceProvider, Provider<Prefs> mPrefsProvider) {
    return new UsageFragment_MembersInjector(mModelServiceProvider, mPrefsProvider);
  }

  @Override
  public void injectMembers(UsageFragment instance) {
    // The base-class field is set first, by the superclass injector, before the fragment's own
    // field.
    BaseFragment_MembersInjector.injectMModelService(instance, mModelServiceProvider.get());
    injectMPrefs(instance, mPrefsProvider.get());
  }

  public static void injectMPrefs(UsageFragment instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

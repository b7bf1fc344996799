/*
 * Injects a MenuFragment's fields after the fragment exists: injectMembers first sets the
 * ModalService field inherited from BaseComposeFragment through that class's injector, then the
 * fragment's own mPrefs. Both values come from providers queried on each call.
 */
package lt.solvilor.app.feature.menu.menu;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseComposeFragment_MembersInjector;
import lt.solvilor.app.service.ModalService;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<ModalService> mModelServiceProvider;

  private final Provider<Prefs> mPrefsProvider;

  private MenuFragment_MembersInjector(Provider<ModalService> mModelServiceProvider,
      Provider<Prefs> mPrefsProvider) {
    this.mModelServiceProvider = mModelServiceProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<ModalService> mModelServiceProvider, Provider<Prefs> mPrefsProvider) {
    return new MenuFragment_MembersInjector(mModelServiceProvider, mPrefsProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // The inherited field is written by BaseComposeFragment_MembersInjector, so this class does
    // not touch it directly.
    BaseComposeFragment_MembersInjector.injectMModelService(instance, mModelServiceProvider.get());
    injectMPrefs(instance, mPrefsProvider.get());
  }

  /**
   * Plain field write with no null check; mPrefs has to be non-private for this package to reach
   * it.
   */
  public static void injectMPrefs(MenuFragment instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

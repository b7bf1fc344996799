/*
 * A Dagger members injector that sets HomeFragment's injected fields from three providers. create
 * stores the providers, and each injectMembers call asks every provider for a value and writes it
 * into the fragment. The ModalService field is handed to the base fragment's injector, while
 * mPrefs and mEnodeRepository are set through the static helpers, which can also be called
 * directly.
 */
package lt.solvilor.app.ui.home;

import dagger.MembersInjector;
import dagger.internal.Provider;
import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseFragment_MembersInjector;
import lt.solvilor.app.data.repository.EnodeRepository;
import lt.solvilor.app.service.ModalService;

/**
 * Fills HomeFragment's fields: the base ModalService first, then Prefs and the Enode repository.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ModalService> mModelServiceProvider;

  private final Provider<Prefs> mPrefsProvider;

  private final Provider<EnodeRepository> mEnodeRepositoryProvider;

  private HomeFragment_MembersInjector(Provider<ModalService> mModelServiceProvider, Provider<Prefs> mPrefsProvider, Provider<EnodeRepository> mEnodeRepositoryProvider) {
    this.mModelServiceProvider = mModelServiceProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.mEnodeRepositoryProvider = mEnodeRepositoryProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Provider.get() is called on every injection, so how long each value lives is decided by how
    // that provider is bound.
    BaseFragment_MembersInjector.injectMModelService(instance, mModelServiceProvider.get());
    injectMPrefs(instance, mPrefsProvider.get());
    injectMEnodeRepository(instance, mEnodeRepositoryProvider.get());
  }

  public static MembersInjector<HomeFragment> create(Provider<ModalService> mModelServiceProvider, Provider<Prefs> mPrefsProvider, Provider<EnodeRepository> mEnodeRepositoryProvider) {
    return new HomeFragment_MembersInjector(mModelServiceProvider, mPrefsProvider, mEnodeRepositoryProvider);
  }

  // This is a plain field assignment, so the fragment's field must be visible from this package
  // for it to compile.
  public static void injectMPrefs(HomeFragment instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectMEnodeRepository(HomeFragment instance, EnodeRepository mEnodeRepository) {
    instance.mEnodeRepository = mEnodeRepository;
  }
}

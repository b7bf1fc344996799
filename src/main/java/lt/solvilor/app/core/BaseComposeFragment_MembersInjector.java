/*
 * Keeps one ModalService provider; injectMembers asks it for a value and stores that in the
 * fragment, while the static setter stores a value the caller already has.
 */
package lt.solvilor.app.core;

import dagger.MembersInjector;
import dagger.internal.Provider;
import lt.solvilor.app.service.ModalService;

/**
 * Fills the ModalService field that every BaseComposeFragment has.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseComposeFragment_MembersInjector implements MembersInjector<BaseComposeFragment> {
  private final Provider<ModalService> mModelServiceProvider;

  private BaseComposeFragment_MembersInjector(Provider<ModalService> mModelServiceProvider) {
    this.mModelServiceProvider = mModelServiceProvider;
  }

  @Override
  public void injectMembers(BaseComposeFragment instance) {
    // The provider is asked once per injected fragment; this injector caches nothing, so sharing
    // depends on the provider's scope.
    injectMModelService(instance, mModelServiceProvider.get());
  }

  public static MembersInjector<BaseComposeFragment> create(Provider<ModalService> mModelServiceProvider) {
    return new BaseComposeFragment_MembersInjector(mModelServiceProvider);
  }

  public static void injectMModelService(BaseComposeFragment instance, ModalService mModelService) {
    instance.mModelService = mModelService;
  }
}

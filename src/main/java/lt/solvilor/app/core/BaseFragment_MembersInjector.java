/*
 * Holds one ModalService provider and copies a value from it into each BaseFragment given to
 * injectMembers; the public static setter lets a caller store a value without a provider.
 */
package lt.solvilor.app.core;

import dagger.MembersInjector;
import dagger.internal.Provider;
import lt.solvilor.app.service.ModalService;

/**
 * Fills the ModalService field that every BaseFragment has; subclass injectors call this first.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ModalService> mModelServiceProvider;

  // Private: injectors are obtained only through create(), which stores the provider without
  // calling it.
  private BaseFragment_MembersInjector(Provider<ModalService> mModelServiceProvider) {
    this.mModelServiceProvider = mModelServiceProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // One provider call per fragment.
    injectMModelService(instance, mModelServiceProvider.get());
  }

  public static MembersInjector<BaseFragment> create(Provider<ModalService> mModelServiceProvider) {
    return new BaseFragment_MembersInjector(mModelServiceProvider);
  }

  public static void injectMModelService(BaseFragment instance, ModalService mModelService) {
    instance.mModelService = mModelService;
  }
}

/*
 * Supplies EnodeRepository by forwarding each get() to RepositoriesModule.provideEnodeRepository
 * through a static helper.
 */
package lt.solvilor.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lt.solvilor.app.data.repository.EnodeRepository;

public final class RepositoriesModule_ProvideEnodeRepositoryFactory implements Factory<EnodeRepository> {
  private final RepositoriesModule module;

  /**
   * Private: instances come only from create(), which takes the module whose method backs every
   * get().
   */
  private RepositoriesModule_ProvideEnodeRepositoryFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public EnodeRepository get() {
    return provideEnodeRepository(module);
  }

  public static RepositoriesModule_ProvideEnodeRepositoryFactory create(RepositoriesModule module) {
    return new RepositoriesModule_ProvideEnodeRepositoryFactory(module);
  }

  /**
   * Throws on a null repository, so a module returning null surfaces as an error here.
   */
  public static EnodeRepository provideEnodeRepository(RepositoriesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEnodeRepository());
  }
}

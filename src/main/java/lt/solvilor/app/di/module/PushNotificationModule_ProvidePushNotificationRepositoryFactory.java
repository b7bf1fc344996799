/*
 * Supplies PushNotificationRepository from PushNotificationModule: the factory keeps the module
 * passed to create(), and get() routes through the static provider method, so both entry points
 * share one null check.
 */
package lt.solvilor.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lt.solvilor.app.data.repository.PushNotificationRepository;

public final class PushNotificationModule_ProvidePushNotificationRepositoryFactory implements Factory<PushNotificationRepository> {
  private final PushNotificationModule module;

  private PushNotificationModule_ProvidePushNotificationRepositoryFactory(
      PushNotificationModule module) {
    this.module = module;
  }

  @Override
  public PushNotificationRepository get() {
    return providePushNotificationRepository(module);
  }

  public static PushNotificationModule_ProvidePushNotificationRepositoryFactory create(
      PushNotificationModule module) {
    return new PushNotificationModule_ProvidePushNotificationRepositoryFactory(module);
  }

  /**
   * Each call asks the module anew; whether the same repository comes back depends on the module,
   * not on this method. A null result throws.
   */
  public static PushNotificationRepository providePushNotificationRepository(
      PushNotificationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePushNotificationRepository());
  }
}

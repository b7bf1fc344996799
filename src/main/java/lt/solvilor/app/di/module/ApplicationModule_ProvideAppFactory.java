/*
 * Hands the module's App to Dagger: get() delegates to the static provideApp, which calls
 * ApplicationModule.provideApp on every request.
 */
package lt.solvilor.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lt.solvilor.app.App;

public final class ApplicationModule_ProvideAppFactory implements Factory<App> {
  private final ApplicationModule module;

  private ApplicationModule_ProvideAppFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return provideApp(module);
  }

  public static ApplicationModule_ProvideAppFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAppFactory(module);
  }

  /**
   * A null from the module method makes checkNotNullFromProvides throw, so injection fails here
   * rather than later.
   */
  public static App provideApp(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApp());
  }
}

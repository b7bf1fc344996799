/*
 * Supplies a ViewPump from ApplicationModule: create() wraps the module once, and every get()
 * calls the module's provideViewPump again, with no caching in this class.
 */
package lt.solvilor.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.inflationx.viewpump.ViewPump;

public final class ApplicationModule_ProvideViewPumpFactory implements Factory<ViewPump> {
  private final ApplicationModule module;

  private ApplicationModule_ProvideViewPumpFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ViewPump get() {
    return provideViewPump(module);
  }

  public static ApplicationModule_ProvideViewPumpFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideViewPumpFactory(module);
  }

  /**
   * Static, so a caller holding the module can skip the factory; a null ViewPump throws instead of
   * being returned.
   */
  public static ViewPump provideViewPump(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewPump());
  }
}

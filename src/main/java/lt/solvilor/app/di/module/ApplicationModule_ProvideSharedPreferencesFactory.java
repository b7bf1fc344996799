/*
 * Hands out the SharedPreferences returned by ApplicationModule.provideSharedPreferences(). Each
 * get() goes through the static provideSharedPreferences, which calls the module again and keeps
 * nothing between calls. checkNotNullFromProvides turns a null from the module into an exception.
 * The constructor is private, so create is how an instance is made.
 */
package lt.solvilor.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.SharedPreferences;

/**
 * Supplies the app's SharedPreferences from ApplicationModule on each get().
 */
public final class ApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static ApplicationModule_ProvideSharedPreferencesFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences());
  }
}

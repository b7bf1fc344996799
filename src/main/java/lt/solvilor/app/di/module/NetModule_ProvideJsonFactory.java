/*
 * Supplies the kotlinx Json instance that NetModule builds, calling provideJson on every get().
 */
package lt.solvilor.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class NetModule_ProvideJsonFactory implements Factory<Json> {
  private final NetModule module;

  private NetModule_ProvideJsonFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideJson(module);
  }

  public static NetModule_ProvideJsonFactory create(NetModule module) {
    return new NetModule_ProvideJsonFactory(module);
  }

  /**
   * Rejects a null Json by throwing, so consumers never receive null through this path.
   */
  public static Json provideJson(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideJson());
  }
}

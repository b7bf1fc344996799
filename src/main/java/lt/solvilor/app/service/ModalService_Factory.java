/*
 * Builds a ModalService from a Prefs instance and a BackendService. Each get call takes both from
 * their providers and passes them to newInstance, which runs the constructor. No result is cached,
 * so each get returns a new ModalService.
 */
package lt.solvilor.app.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ModalService_Factory implements Factory<ModalService> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<BackendService> backendServiceProvider;

  private ModalService_Factory(Provider<Prefs> prefsProvider,
      Provider<BackendService> backendServiceProvider) {
    this.prefsProvider = prefsProvider;
    this.backendServiceProvider = backendServiceProvider;
  }

  @Override
  public ModalService get() {
    return newInstance(prefsProvider.get(), backendServiceProvider.get());
  }

  public static ModalService_Factory create(Provider<Prefs> prefsProvider,
      Provider<BackendService> backendServiceProvider) {
    return new ModalService_Factory(prefsProvider, backendServiceProvider);
  }

  // Direct constructor call used by get; callers that already hold both values can use it without
  // providers.
  public static ModalService newInstance(Prefs prefs, BackendService backendService) {
    return new ModalService(prefs, backendService);
  }
}

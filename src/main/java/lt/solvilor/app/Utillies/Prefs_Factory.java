package lt.solvilor.app.Utillies;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds Prefs over the shared SharedPreferences. Nothing is cached here, so every get() builds a
 * new Prefs; the component wraps this factory so that one instance is handed out.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Prefs_Factory implements Factory<Prefs> {
  private final Provider<SharedPreferences> mPrefsProvider;

  private Prefs_Factory(Provider<SharedPreferences> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public Prefs get() {
    return newInstance(mPrefsProvider.get());
  }

  public static Prefs_Factory create(Provider<SharedPreferences> mPrefsProvider) {
    return new Prefs_Factory(mPrefsProvider);
  }

  public static Prefs newInstance(SharedPreferences mPrefs) {
    return new Prefs(mPrefs);
  }
}

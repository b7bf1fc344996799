/*
 * Fills the mPrefs field of an ObjectsChooser with a Prefs taken from the Provider held since
 * construction; create and the constructor build the same injector.
 */
package lt.solvilor.app.ui.objectsChooser;

import dagger.MembersInjector;

import javax.inject.Provider;

import lt.solvilor.app.Utillies.Prefs;

public final class ObjectsChooser_MembersInjector implements MembersInjector<ObjectsChooser> {
  private final Provider<Prefs> mPrefsProvider;

  public ObjectsChooser_MembersInjector(Provider<Prefs> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<ObjectsChooser> create(Provider<Prefs> mPrefsProvider) {
    return new ObjectsChooser_MembersInjector(mPrefsProvider);
  }

  @Override
  public void injectMembers(ObjectsChooser instance) {
    // A fresh get call happens on every injection, so whether instances share one Prefs depends on
    // the Provider.
    injectMPrefs(instance, mPrefsProvider.get());
  }

  public static void injectMPrefs(ObjectsChooser instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}

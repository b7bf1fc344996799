/*
 * Supplies FirebaseAnalytics objects: create() returns one shared factory, while get() and
 * newInstance() build a new object on each call.
 */
package lt.solvilor.app.analytics;

import dagger.internal.Factory;

/**
 * FirebaseAnalytics has no dependencies, so every get() simply constructs one.
 */
public final class FirebaseAnalytics_Factory implements Factory<FirebaseAnalytics> {
  @Override
  public FirebaseAnalytics get() {
    return newInstance();
  }

  public static FirebaseAnalytics_Factory create() {
    // The holder builds the shared factory lazily, on first use.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAnalytics newInstance() {
    return new FirebaseAnalytics();
  }

  private static final class InstanceHolder {
    private static final FirebaseAnalytics_Factory INSTANCE = new FirebaseAnalytics_Factory();
  }
}

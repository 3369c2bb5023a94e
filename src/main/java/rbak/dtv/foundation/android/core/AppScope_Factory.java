/*
 * Produces AppScope objects, which need no dependencies. create returns one shared factory held by
 * InstanceHolder, while get and newInstance each build a new AppScope.
 */
package rbak.dtv.foundation.android.core;

import dagger.internal.Factory;

public final class AppScope_Factory implements Factory<AppScope> {
  @Override
  public AppScope get() {
    return newInstance();
  }

  public static AppScope_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppScope newInstance() {
    return new AppScope();
  }

  public static final class InstanceHolder {
    static final AppScope_Factory INSTANCE = new AppScope_Factory();

    private InstanceHolder() {
    }
  }
}

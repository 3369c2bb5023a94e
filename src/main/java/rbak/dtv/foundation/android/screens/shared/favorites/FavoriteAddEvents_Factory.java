/*
 * Builds FavoriteAddEvents with its no-argument constructor. The factory holds no providers, so
 * create returns one shared factory from InstanceHolder, while get still makes a new
 * FavoriteAddEvents on each call.
 */
package rbak.dtv.foundation.android.screens.shared.favorites;

import dagger.internal.Factory;

public final class FavoriteAddEvents_Factory implements Factory<FavoriteAddEvents> {
  @Override
  public FavoriteAddEvents get() {
    return newInstance();
  }

  public static FavoriteAddEvents_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FavoriteAddEvents newInstance() {
    return new FavoriteAddEvents();
  }

  public static final class InstanceHolder {
    static final FavoriteAddEvents_Factory INSTANCE = new FavoriteAddEvents_Factory();

    private InstanceHolder() {
    }
  }
}

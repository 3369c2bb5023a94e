/*
 * Supplies a TvInputServiceChannelImageCacheInterface from
 * MainModule.INSTANCE.provideTvInputServiceChannelImageCacheManger, which takes no arguments. The
 * factory has no state, so create hands out one shared factory object held in a nested holder
 * class.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelImageCacheInterface;

public final class MainModule_ProvideTvInputServiceChannelImageCacheMangerFactory implements Factory<TvInputServiceChannelImageCacheInterface> {
  @Override
  public TvInputServiceChannelImageCacheInterface get() {
    // Sharing the factory does not share the product. Each get() still calls the module method.
    return provideTvInputServiceChannelImageCacheManger();
  }

  public static MainModule_ProvideTvInputServiceChannelImageCacheMangerFactory create() {
    // InstanceHolder is initialised on first access under the JVM's class-initialisation rules, so
    // every create() call returns the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static TvInputServiceChannelImageCacheInterface provideTvInputServiceChannelImageCacheManger(
      ) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideTvInputServiceChannelImageCacheManger());
  }

  public static final class InstanceHolder {
    static final MainModule_ProvideTvInputServiceChannelImageCacheMangerFactory INSTANCE = new MainModule_ProvideTvInputServiceChannelImageCacheMangerFactory();

    private InstanceHolder() {
    }
  }
}

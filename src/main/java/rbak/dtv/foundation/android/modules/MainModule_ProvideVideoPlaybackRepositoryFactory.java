/*
 * Supplies a VideoPlaybackMonitor from MainModule.provideVideoPlaybackRepository through one
 * shared factory with no dependencies, throwing NullPointerException if MainModule returns null.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor;

public final class MainModule_ProvideVideoPlaybackRepositoryFactory implements Factory<VideoPlaybackMonitor> {

    public static final class InstanceHolder {
        static final MainModule_ProvideVideoPlaybackRepositoryFactory INSTANCE = new MainModule_ProvideVideoPlaybackRepositoryFactory();

        private InstanceHolder() {
        }
    }

    /**
     * Returns the same InstanceHolder.INSTANCE on every call; the holder class is initialized, and
     * the instance built, only when create() first touches it.
     */
    public static MainModule_ProvideVideoPlaybackRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static VideoPlaybackMonitor provideVideoPlaybackRepository() {
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideVideoPlaybackRepository());
    }

    @Override
    public VideoPlaybackMonitor get() {
        return provideVideoPlaybackRepository();
    }
}

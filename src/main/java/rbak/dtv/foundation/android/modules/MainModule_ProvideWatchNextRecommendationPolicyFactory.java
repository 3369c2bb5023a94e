/*
 * Supplies a WatchNextRecommendationPolicy from MainModule with no inputs, so every create()
 * caller shares one factory instance.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.recommendation.interfaces.WatchNextRecommendationPolicy;

public final class MainModule_ProvideWatchNextRecommendationPolicyFactory implements Factory<WatchNextRecommendationPolicy> {

    public static final class InstanceHolder {
        static final MainModule_ProvideWatchNextRecommendationPolicyFactory INSTANCE = new MainModule_ProvideWatchNextRecommendationPolicyFactory();

        private InstanceHolder() {
        }
    }

    public static MainModule_ProvideWatchNextRecommendationPolicyFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static WatchNextRecommendationPolicy provideWatchNextRecommendationPolicy() {
        // Each call goes to MainModule again, so any reuse of one policy object depends on
        // MainModule or on a scope applied outside this factory; a null return throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideWatchNextRecommendationPolicy());
    }

    @Override
    public WatchNextRecommendationPolicy get() {
        return provideWatchNextRecommendationPolicy();
    }
}

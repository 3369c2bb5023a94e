package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The app's network client (OkHttpClient): an HTTP client with its own response cache. The plain
 * client is {@link #lazyStore}; the client with the given interceptors and the cache is
 * {@link #quaternaryCache}.
 */
public final class CacheConfig extends OkHttpClient {
    public final Context context;
    public final List emptyItems;
    public final List items;
    public final byte highWatermark;
    public final byte lowWatermark;
    public final List<? extends Interceptor> interceptors;
    public final Lazy<Cache> primaryCache;
    public final OkHttpClient lazyStore;
    public final Lazy<OkHttpClient> quaternaryCache;

    public CacheConfig(Context context, List<? extends Interceptor> interceptors) {
        this.context = context;
        this.emptyItems = java.util.Collections.emptyList();
        // items starts as the same shared empty list as emptyItems.
        this.items = this.emptyItems;
        this.highWatermark = 60;
        this.lowWatermark = 40;
        this.interceptors = interceptors;
        // The cache is capped at 5242880 bytes (5 x 1024 x 1024) in the app's cache directory. With
        // no context the result is null, and the client is then built without a cache.
        this.primaryCache = LazyKt.lazy(() -> context != null ? new Cache(Objects.requireNonNull(context.getCacheDir()), 5242880L) : null);
        this.lazyStore = new OkHttpClient();
        // A single seconds value (highWatermark) drives the call, write and read timeouts.
        this.quaternaryCache = LazyKt.lazy(() -> {
            OkHttpClient.Builder builder = lazyStore.newBuilder();
            builder.callTimeout(highWatermark, TimeUnit.SECONDS);
            builder.writeTimeout(highWatermark, TimeUnit.SECONDS);
            builder.readTimeout(highWatermark, TimeUnit.SECONDS);
            for (Interceptor interceptor : this.interceptors) {
                builder.addInterceptor(interceptor);
            }
            Cache cache = primaryCache.getValue();
            if (cache != null) {
                builder.cache(cache);
            }
            return builder.build();
        });
    }
}

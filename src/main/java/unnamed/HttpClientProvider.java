/*
 * A lazy factory whose kind chooses what invoke builds from a shared CacheConfig. Kind 0 gives an
 * HttpCache in the context's cache directory, kind 1 an initialised SSLContext, and any other kind
 * a configured HTTP client that draws on the config's lazy cache. Any exception thrown along the
 * way, checked or not, is rethrown unchanged through rethrow$.
 */
package unnamed;

import android.content.Context;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientProvider implements Function0 {
    public final byte kind;
    public final CacheConfig config;

    public HttpClientProvider(CacheConfig config, byte kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        try {
            byte kind = this.kind;
            HttpCache cache = null;
            CacheConfig cacheConfig = this.config;
            switch (kind) {
                case 0:
                    {
                        Context context = cacheConfig.context;
                        // Without a context the result is null instead of a cache; 5242880 is the
                        // size passed to the cache.
                        return context != null ? new HttpCache(Objects.requireNonNull(context.getCacheDir()), 5242880L) : cache;
                    }
                case 1:
                    {
                        SSLContext sslContext = SSLContext.getInstance("SSL");
                        // No key managers are given, the trust managers come from the config's
                        // lazy interceptors value, and a fresh SecureRandom seeds the context.
                        sslContext.init(null, (TrustManager[]) cacheConfig.interceptors.getValue(), new SecureRandom());
                        return sslContext;
                    }
                default:
                    {
                        OkHttpClientBuilder builder = cacheConfig.lazyStore.newBuilder();
                        ArrayList interceptors = builder.networkInterceptors;
                        long highWatermark = cacheConfig.timeoutSeconds;
                        TimeUnit unit = TimeUnit.SECONDS;
                        // One timeoutSeconds value drives the general, write and read timeouts;
                        // the last two are stored in milliseconds through TimeUtils.toMillis.
                        builder.timeout(highWatermark, unit);
                        builder.writeTimeoutMillis = TimeUtils.toMillis(highWatermark, unit);
                        builder.readTimeoutMillis = TimeUtils.toMillis(highWatermark, unit);
                        UserAgentInterceptor userAgent = new UserAgentInterceptor((byte) 5);
                        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1, null);
                        interceptor.level(LogLevel.NONE);
                        // The user-agent and logging interceptors are appended after the config's
                        // extra interceptors. The whole list is then sorted by the comparator that
                        // wraps ReleasePredicate, and each interceptor is added in that order.
                        Collection collection = (Collection) SizeUtils.asCollection(new RequestInterceptor[]{userAgent, interceptor});
                        for (RequestInterceptor requestInterceptor : (ArrayList<RequestInterceptor>) CollectionUtils.sortedWith(CollectionUtils.plus((Iterable) cacheConfig.extraInterceptors, collection),
                                new PredicateWrapper(new ReleasePredicate((byte) 16)))) {
                            builder.addInterceptor(requestInterceptor);
                        }
                        // Extra network interceptors go onto the builder's network list in their
                        // given order, ahead of any cache-control interceptor added below.
                        for (RequestInterceptor requestInterceptor : (List<RequestInterceptor>) cacheConfig.extraNetworkInterceptors) {
                            requestInterceptor.getClass();
                            interceptors.add(requestInterceptor);
                        }
                        builder.listenerFactory = new InterceptorHolder(cacheConfig.eventListener);
                        HttpCache value = (HttpCache) cacheConfig.lazyCache.getValue();
                        // The cache-control interceptor, built from cacheMaxAge, is added only
                        // when a cache exists.
                        if (value != null) {
                            builder.cache = value;
                            interceptors.add(new CacheControlInterceptor(cacheConfig.cacheMaxAge));
                        }
                        cacheConfig.settings.getClass();
                        return new ConfiguredHttpClient(builder);
                    }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given Throwable as it is. The generic throws clause lets checked exceptions pass
     * undeclared, and the RuntimeException return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

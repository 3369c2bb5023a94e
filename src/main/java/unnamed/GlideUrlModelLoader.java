/*
 * Builds load data for URL models, first replacing each model with a cached instance that has the
 * same lookup key. A pooled key probes a shared LRU cache and then goes back to the pool; on a
 * miss the model is stored under a freshly obtained key, so later lookups resolve to that first
 * instance. The result pairs the model with a fetcher given the timeout read from the options.
 */
package unnamed;

import java.util.ArrayDeque;

public final class GlideUrlModelLoader implements Session3 {
    /**
     * Timeout option with a default of 2500; buildLoadData reads it from the options and passes it
     * to the fetcher.
     */
    public static final LoadOption TIMEOUT = LoadOption.withDefault(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final UrlCache modelCache;

    public GlideUrlModelLoader(UrlCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final ModelLoadData buildLoadData(Object model, int i, int i2, MapperOptions options) {
        Model model2 = (Model) model;
        BoundedCache queueingRecycler = (ModelLruCache) this.modelCache.cache;
        ModelLookupKey key = ModelLookupKey.obtain(model2);
        Object cached = queueingRecycler.get(key);
        ArrayDeque pool = ModelLookupKey.pool;
        // Return the lookup key to the shared pool
        synchronized (pool) {
            pool.offer(key);
        }
        Model model3 = (Model) cached;
        if (model3 == null) {
            // A fresh key is obtained because the probe key already went back to the pool and may
            // be handed out again.
            queueingRecycler.put(ModelLookupKey.obtain(model2), model2);
        } else {
            model2 = model3;
        }
        int intValue = (Integer) options.get(TIMEOUT);
        return new ModelLoadData(model2, new UrlFetcher(model2, intValue));
    }

    @Override
    public final boolean handles(Object model) {
        Model url = (Model) model;
        return true;
    }
}

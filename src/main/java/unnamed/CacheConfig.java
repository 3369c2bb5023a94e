package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheConfig implements NetworkClient {
    public final Context context;
    public final List emptyItems;
    public final List items;
    public final byte highWatermark;
    public final byte lowWatermark;
    public final PlatformSourceFactory defaultPolicy;
    public final List interceptors;
    public final LazyValue primaryCache;
    public final LazyValue tertiaryCache;
    public final ConfiguredHttpClient lazyStore;
    public final LazyValue quaternaryCache;

    public CacheConfig(Context context, List interceptors) {
        this.context = context;
        this.emptyItems = EmptyItemList.INSTANCE;
        // items starts as the same shared empty list as emptyItems.
        this.items = this.emptyItems;
        this.highWatermark = 60;
        this.lowWatermark = 40;
        this.defaultPolicy = DefaultPlaceholders.placeholder;
        this.interceptors = interceptors;
        // The config is handed to each provider before the later fields are set, so a provider
        // must not read them until its lazy value is first used.
        this.primaryCache = new LazyValue(new HttpClientProvider(this, (byte) 0));
        // Built and discarded; not kept on the instance.
        new ConcurrentHashMap();
        this.tertiaryCache = new LazyValue(new ConfigSizer((byte) 8));
        // The provider with byte tag 1 is built but not kept.
        new LazyValue(new HttpClientProvider(this, (byte) 1));
        this.lazyStore = new ConfiguredHttpClient(new OkHttpClientBuilder());
        this.quaternaryCache = new LazyValue(new HttpClientProvider(this, (byte) 2));
    }
}

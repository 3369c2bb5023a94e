package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.WebSocketFactory;
import unnamed.ConfiguredHttpClient;

/**
 * The field is named okHttpClientProvider but holds a ConfiguredHttpClient provider. Each get()
 * asks it for a client, so whether sockets share one client depends on that provider's scope.
 */
public final class MainModule_ProvideWebSocketFactoryFactory implements Factory<WebSocketFactory> {
    private final Provider<ConfiguredHttpClient> okHttpClientProvider;

    private MainModule_ProvideWebSocketFactoryFactory(Provider<ConfiguredHttpClient> provider) {
        this.okHttpClientProvider = provider;
    }

    public static MainModule_ProvideWebSocketFactoryFactory create(Provider<ConfiguredHttpClient> provider) {
        return new MainModule_ProvideWebSocketFactoryFactory(provider);
    }

    public static WebSocketFactory provideWebSocketFactory(ConfiguredHttpClient okHttpClient) {
        // A null WebSocketFactory from MainModule throws here.
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideWebSocketFactory(okHttpClient));
    }

    @Override
    public WebSocketFactory get() {
        return provideWebSocketFactory(this.okHttpClientProvider.get());
    }
}

package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.WebSocket;
import okhttp3.OkHttpClient;

/**
 * The field is named okHttpClientProvider but holds a OkHttpClient provider. Each get()
 * asks it for a client, so whether sockets share one client depends on that provider's scope.
 */
public final class MainModule_ProvideWebSocketFactoryFactory implements Factory<WebSocket.Factory> {
    private final Provider<OkHttpClient> okHttpClientProvider;

    private MainModule_ProvideWebSocketFactoryFactory(Provider<OkHttpClient> provider) {
        this.okHttpClientProvider = provider;
    }

    public static MainModule_ProvideWebSocketFactoryFactory create(Provider<OkHttpClient> provider) {
        return new MainModule_ProvideWebSocketFactoryFactory(provider);
    }

    public static WebSocket.Factory provideWebSocketFactory(OkHttpClient okHttpClient) {
        // A null WebSocket.Factory from MainModule throws here.
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideWebSocketFactory(okHttpClient));
    }

    @Override
    public WebSocket.Factory get() {
        return provideWebSocketFactory(this.okHttpClientProvider.get());
    }
}

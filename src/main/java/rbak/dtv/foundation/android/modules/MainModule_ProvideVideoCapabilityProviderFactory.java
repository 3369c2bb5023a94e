/*
 * Resolves a Context, a CodecRepository and a Json from their providers and passes them to
 * MainModule, rejecting a null VideoCapabilityProvider with NullPointerException. create() is the
 * only way to construct the factory, and get() does the work without storing a result between
 * calls.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.VideoCapabilityProvider;
import unnamed.CodecRepository;
import kotlinx.serialization.json.Json;

/**
 * Builds a VideoCapabilityProvider from a Context, a CodecRepository and a Json, calling
 * MainModule anew on each get().
 */
public final class MainModule_ProvideVideoCapabilityProviderFactory implements Factory<VideoCapabilityProvider> {
    /**
     * Declared in a different order from the constructor parameters, which start with Context;
     * assignment is by name, so the order here has no effect.
     */
    private final Provider<CodecRepository> codecRepositoryProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Json> jsonProvider;

    private MainModule_ProvideVideoCapabilityProviderFactory(Provider<Context> contextProvider, Provider<CodecRepository> codecRepositoryProvider, Provider<Json> jsonProvider) {
        this.contextProvider = contextProvider;
        this.codecRepositoryProvider = codecRepositoryProvider;
        this.jsonProvider = jsonProvider;
    }

    public static MainModule_ProvideVideoCapabilityProviderFactory create(Provider<Context> contextProvider, Provider<CodecRepository> codecRepositoryProvider, Provider<Json> jsonProvider) {
        return new MainModule_ProvideVideoCapabilityProviderFactory(contextProvider, codecRepositoryProvider, jsonProvider);
    }

    public static VideoCapabilityProvider provideVideoCapabilityProvider(Context context, CodecRepository codecRepository, Json jsonCodec) {
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideVideoCapabilityProvider(context, codecRepository, jsonCodec));
    }

    @Override
    public VideoCapabilityProvider get() {
        // Context is resolved first, then CodecRepository, then Json, following the provide
        // method's parameter order.
        return provideVideoCapabilityProvider(this.contextProvider.get(), this.codecRepositoryProvider.get(), this.jsonProvider.get());
    }
}

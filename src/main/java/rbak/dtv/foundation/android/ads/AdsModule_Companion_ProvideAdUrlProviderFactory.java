/*
 * A Dagger factory that supplies an AdUrlProviderInterface. It reads an optional override from its
 * provider and passes it to AdsModule.Companion.provideAdUrlProvider, which builds the result.
 */
package rbak.dtv.foundation.android.ads;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Optional;

public final class AdsModule_Companion_ProvideAdUrlProviderFactory implements Factory<AdUrlProviderInterface> {
    private final Provider<Optional<AdUrlProviderInterface>> overrideProvider;

    private AdsModule_Companion_ProvideAdUrlProviderFactory(Provider<Optional<AdUrlProviderInterface>> overrideProvider) {
        this.overrideProvider = overrideProvider;
    }

    @Override
    public AdUrlProviderInterface get() {
        // The override Optional is read again on each call and nothing is cached here, so any
        // scoping is left to the component.
        return provideAdUrlProvider(this.overrideProvider.get());
    }

    public static AdsModule_Companion_ProvideAdUrlProviderFactory create(Provider<Optional<AdUrlProviderInterface>> overrideProvider) {
        return new AdsModule_Companion_ProvideAdUrlProviderFactory(overrideProvider);
    }

    public static AdUrlProviderInterface provideAdUrlProvider(Optional<AdUrlProviderInterface> override) {
        return AdsModule.Companion.provideAdUrlProvider(override);
    }
}

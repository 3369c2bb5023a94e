/*
 * Dagger module that turns an optional, @AdsOverride-qualified ad URL provider into a nullable
 * binding: when nothing binds the override, the Optional is empty and consumers receive null.
 */
package rbak.dtv.foundation.android.ads

import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import java.util.Optional

@Module
abstract class AdsModule {

	companion object {
		@Provides
		fun provideAdUrlProvider(
			@AdsOverride override: Optional<AdUrlProviderInterface>
		): AdUrlProviderInterface? {
			return override.orElse(null)
		}
	}

	@AdsOverride
	@BindsOptionalOf
	abstract fun bindOptionalAdUrlProvider(): AdUrlProviderInterface

}

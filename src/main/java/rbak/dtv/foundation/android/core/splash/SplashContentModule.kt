/*
 * Declares SplashAssets and SplashContent as optional Dagger bindings, so dependents can inject
 * Optional values that are empty when nothing binds them.
 */
package rbak.dtv.foundation.android.core.splash

import dagger.BindsOptionalOf
import dagger.Module

import rbak.dtv.android.feature.splash.api.SplashContent

import unnamed.SplashAssets

@Module
abstract class SplashContentModule {

    @BindsOptionalOf
    abstract fun bindOptionalSplashAssets(): SplashAssets

    @BindsOptionalOf
    abstract fun bindOptionalSplashContent(): SplashContent
}

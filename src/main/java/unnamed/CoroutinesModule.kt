package unnamed

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The dispatchers the app's data layer runs on, and flow helpers the other modules use.
 */
@Module
object CoroutinesModule {
    @Provides
    @Singleton
    fun provideDispatcherProvider(): DispatcherProvider = DispatcherProvider()

    /** [flow] without repeated equal values, so a setting read again does not re-trigger its reader. */
    fun <T> distinctValues(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}

package unnamed

import dagger.Module

/**
 * Product requests made in batches; its use cases are constructor-injected, so the module adds no
 * binding of its own.
 */
@Module
object BatchProductRequestUseCaseModule

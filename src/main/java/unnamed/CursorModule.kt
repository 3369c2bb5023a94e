package unnamed

import dagger.Module

/**
 * Reading the TV provider's cursors (channels, programs, watch next); its readers are built by the
 * recommendation and live TV managers, so the module adds no binding of its own.
 */
@Module
object CursorModule

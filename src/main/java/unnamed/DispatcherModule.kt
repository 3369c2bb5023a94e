package unnamed

/**
 * The coroutine dispatchers that view models are built with (EpgChannelsViewModel): an unscoped binding, so each
 * view model gets its own [DispatcherProvider].
 */
object DispatcherModule {
    @JvmStatic
    fun provideDispatcher(): DispatcherProvider = DispatcherProvider()
}

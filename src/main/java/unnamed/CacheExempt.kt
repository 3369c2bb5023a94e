package unnamed

/**
 * Marks an API call whose response must not be cached: CacheControlInterceptor reads it from the
 * call's method and answers with no-cache instead of the max age.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheExempt

/*
 * Collects the options for a CountryConsent and turns them into one in build(), starting either
 * from RequestDefaults.DEFAULT or from the values of an existing CountryConsent. Most option
 * fields use null to mean "not set": build() then takes the matching value from base, while also
 * storing the builder's own values, nulls included, in a CountryConsentDefaults. Extras are held
 * in extrasState as either a RequestExtras or a RequestExtrasBuilder. getOrCreateState() switches
 * that field to the builder form so callers can edit it, and build() turns it back into a
 * RequestExtras.
 */
package unnamed

import android.content.Context

public class CountryConsentBuilder {
    val context: Context
    /**
     * Fallback source for build(). It fills every null option below and also supplies fileSystem
     * and networkCachePolicy, which this builder has no field for.
     */
    var base: RequestDefaults
    /**
     * Left null, build() uses DefaultConsent instead.
     */
    var consent: Any? = null
    var locale: ConsentLocale? = null
    val extras: Map<String, String>
    var cache: Cache? = null
    var interceptorCoroutineContext: ExecutionContext? = null
    var fetcherCoroutineContext: ExecutionContext? = null
    var decoderCoroutineContext: ExecutionContext? = null
    var memoryCachePolicy: EventCondition? = null
    var diskCachePolicy: EventCondition? = null
    var placeholderFactory: ImageFactory? = null
    var errorFactory: ImageFactory? = null
    var fallbackFactory: ImageFactory? = null
    var sizeResolver: SizeSource? = null
    var scale: ScaleMode? = null
    var precision: PrecisionMode? = null
    /**
     * Must be a RequestExtras or a RequestExtrasBuilder. Any other type makes build() and
     * getOrCreateState() throw NoWhenBranchMatchedException.
     */
    var extrasState: Any = RequestExtras.EMPTY

    public constructor(context: Context) {
      this.context = context
      base = RequestDefaults.DEFAULT
      consent = null
      locale = null
      extras = emptyMap()
      cache = null
      interceptorCoroutineContext = null
      fetcherCoroutineContext = null
      decoderCoroutineContext = null
      memoryCachePolicy = null
      diskCachePolicy = null
      // These three factories start at Functional.DefaultFactory, not null. build() passes them on
      // as they are, with no fallback to base.
      placeholderFactory = Functional.DefaultFactory
      errorFactory = Functional.DefaultFactory
      fallbackFactory = Functional.DefaultFactory
      sizeResolver = null
      scale = null
      precision = null
      extrasState = RequestExtras.EMPTY
    }

    /**
     * Option fields come from consent.settings and the fallback source from consent.defaults, so
     * an option that is null here is again resolved against those defaults when build() runs.
     */
    public constructor(consent: CountryConsent, context: Context) {
      this.context = context
      base = consent.defaults
      this.consent = consent.consent
      locale = consent.locale
      extras = consent.extras
      cache = consent.cache
      interceptorCoroutineContext = consent.settings.interceptorCoroutineContext
      fetcherCoroutineContext = consent.settings.fetcherCoroutineContext
      decoderCoroutineContext = consent.settings.decoderCoroutineContext
      memoryCachePolicy = consent.settings.memoryCachePolicy
      diskCachePolicy = consent.settings.diskCachePolicy
      placeholderFactory = consent.settings.placeholderFactory
      errorFactory = consent.settings.errorFactory
      fallbackFactory = consent.settings.fallbackFactory
      sizeResolver = consent.settings.sizeResolver
      scale = consent.settings.scale
      precision = consent.settings.precision
      extrasState = consent.extrasState
    }

    /**
     * Each nullable option is resolved with ?: against base. For example, if memoryCachePolicy is
     * null and base.memoryCachePolicy is P, the CountryConsent gets P, while commonSettings still
     * records null for it.
     */
    public fun build(): CountryConsent {
      val consent = consent ?: DefaultConsent
      val locale = locale
      @Suppress("UNCHECKED_CAST")
      val baseExtras: Map<String, String> = if ((extras as Any) == false) {
        MapUtils.toImmutableMap(extras as MutableMap<String, String>)
      } else {
        extras
      }
      val defaults = base
      val fileSystem = defaults.fileSystem
      val cache = cache
      val memoryCachePolicy = memoryCachePolicy ?: defaults.memoryCachePolicy
      val diskCachePolicy = diskCachePolicy ?: defaults.diskCachePolicy
      val networkCachePolicy = defaults.networkCachePolicy
      val interceptorCoroutineContext =
        interceptorCoroutineContext ?: defaults.interceptorCoroutineContext
      val fetcherCoroutineContext = fetcherCoroutineContext ?: defaults.fetcherCoroutineContext
      val decoderCoroutineContext = decoderCoroutineContext ?: defaults.decoderCoroutineContext
      val sizeResolver = sizeResolver ?: defaults.sizeResolver
      val scale = scale ?: defaults.scale
      val precision = precision ?: defaults.precision
      // A RequestExtrasBuilder becomes a new RequestExtras built from its map through
      // MapUtils.toImmutableMap. A RequestExtras is passed on unchanged.
      val extras = when (val extrasState = extrasState) {
        is RequestExtrasBuilder -> RequestExtras(MapUtils.toImmutableMap(extrasState.map))
        is RequestExtras -> extrasState
        else -> throw NoWhenBranchMatchedException()
      }
      // Only the values set on this builder, without the defaults' fallbacks.
      val commonSettings =
        CountryConsentDefaults(
          interceptorCoroutineContext = this@CountryConsentBuilder.interceptorCoroutineContext,
          fetcherCoroutineContext = this@CountryConsentBuilder.fetcherCoroutineContext,
          decoderCoroutineContext = this@CountryConsentBuilder.decoderCoroutineContext,

          memoryCachePolicy = this@CountryConsentBuilder.memoryCachePolicy,
          diskCachePolicy = this@CountryConsentBuilder.diskCachePolicy,

          placeholderFactory = placeholderFactory,
          errorFactory = errorFactory,
          fallbackFactory = fallbackFactory,
          sizeResolver = this@CountryConsentBuilder.sizeResolver,
          scale = this@CountryConsentBuilder.scale,
          precision = this@CountryConsentBuilder.precision,
        )

      // Arguments are positional, so their order must match the CountryConsent constructor's
      // parameters.
      return CountryConsent(
        context,
        consent,
        locale,
        baseExtras,
        fileSystem,
        cache,
        interceptorCoroutineContext,
        fetcherCoroutineContext,
        decoderCoroutineContext,
        memoryCachePolicy,
        diskCachePolicy,
        networkCachePolicy,
        placeholderFactory,
        errorFactory,
        fallbackFactory,
        sizeResolver,
        scale,
        precision,
        extras,
        commonSettings,
        base,
      )
    }

    /**
     * The first call while extrasState is a RequestExtras wraps it in a new RequestExtrasBuilder
     * and stores that builder. Later calls return the same builder, so edits made through it are
     * what build() reads.
     */
    public fun getOrCreateState(): RequestExtrasBuilder =
      when (val extras = extrasState) {
        is RequestExtrasBuilder -> extras
        is RequestExtras -> RequestExtrasBuilder(extras).also { extrasState = it }
        else -> throw NoWhenBranchMatchedException()
      }
}

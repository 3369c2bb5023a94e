/*
 * Resolves which age band applies when content restriction is on. It does this as a five-argument
 * suspend lambda, taking stored metadata, config, candidate bands, an optional band key and a
 * continuation. Each call makes a new instance holding the arguments and runs its body once; the
 * body never suspends. When no key is given, the stored key is used instead. It picks the exact
 * band if present, else the nearest lower one, else the lowest.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class PreferenceResolver(
    private val holder: ContentRestrictionRepository,
    continuation: Continuation<Any?>?
) : SuspendLambda(5, continuation),
    (MetadataHolder, ConfigResponseModel, List<AgeBand>?, BandKey?, Continuation<Any?>) -> Any? {

    private lateinit var store: MetadataHolder
    private lateinit var settings: ConfigResponseModel
    private var candidates: List<AgeBand>? = null
    private var quality: BandKey? = null

    override fun invoke(
        store: MetadataHolder,
        settings: ConfigResponseModel,
        candidates: List<AgeBand>?,
        quality: BandKey?,
        continuation: Continuation<Any?>
    ): Any? {
        // A fresh instance per call keeps the captured arguments of concurrent calls apart.
        val resolver = PreferenceResolver(holder, continuation)
        resolver.store = store
        resolver.settings = settings
        resolver.candidates = candidates
        resolver.quality = quality
        return resolver.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val store = this.store
        val settings = this.settings
        val candidates = this.candidates
        var quality = this.quality
        result.throwOnFailure()

        // A null flag counts as disabled, the same as false.
        if (settings.isContentRestrictionEnabled != true) return null

        if (quality == null) {
            val stored = store.get(ContentRestrictionRepository.CONTENT_RESTRICTION_BAND_KEY) as String? ?: return null
            val parsed = BandKey.parse(stored)
            // An UNKNOWN parse is treated the same as a missing key, and the method returns null.
            quality = if (parsed == BandKey.UNKNOWN) null else parsed
            if (quality == null) return null
        }

        // A null candidate list gives null; an empty list also ends as null, because every lookup
        // below finds nothing.
        val bands = candidates ?: return null

        // Exact band first, then the closest lower band, then the lowest available band.
        return bands.firstOrNull { it.band == quality }
            ?: bands.filter { it.band.ordinal < quality.ordinal }
                .maxByOrNull { it.band.ordinal }
            ?: bands.minByOrNull { it.band.ordinal }
    }
}

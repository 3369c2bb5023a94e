package rbak.dtv.foundation.android.extensions

import kotlinx.coroutines.CompletableDeferred
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface

/**
 * Returns the id unchanged when no lookup is needed, and otherwise suspends until lookupSlug
 * reports back.
 */
suspend fun SlugLookupInterface.resolveProductId(id: String, locale: String?): String {
    if (!shouldLookupSlug(id, locale)) {
        return id
    }
    val identifierDeferred = CompletableDeferred<String>()
    // A null locale is passed as an empty string, and the failure callback completes with the
    // original id.
    lookupSlug(id, locale.orEmpty(), { slug -> identifierDeferred.complete(slug) }) {
        // Fall back to the original id
        identifierDeferred.complete(id)
    }
    return identifierDeferred.await()
}

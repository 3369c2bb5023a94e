/*
 * Groups screen IDs under a section with an optional title key and fallback.
 */
package rbak.dtv.foundation.android.models.shared

data class SectionData(
    val titleKey: String?,
    val titleFallback: String?,
    val screenIds: List<String>,
)

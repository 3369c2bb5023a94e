/*
 * Pairs each of two resource kinds with its lowercase type-name string.
 */
package rbak.dtv.foundation.android.extensions

enum class ResourceType(
    val className: String,
) {
    STRING("string"),
    DRAWABLE("drawable"),
}

/*
 * Kinds of Watch Next entry a Publish decision carries.
 */
package rbak.dtv.foundation.android.recommendation.enums

enum class WatchNextType
{
    // The policy picks this once past the start threshold and before the final ten seconds.
    CONTINUE,
    NEXT
}

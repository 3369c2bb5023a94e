/*
 * Typed handle around a private Long, so outside code cannot read the number.
 */
package rbak.dtv.foundation.android.interfaces

@JvmInline
value class FavoriteProductOwnership(
    private val value: Long,
)

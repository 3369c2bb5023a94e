/*
 * A serializable header entry that may hold a collection ID, a playable product and a polymorphic
 * playlist.
 */
package unnamed

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * The id needs a contextual serializer for UUID, and each instance that omits it gets a fresh
 * random UUID.
 */
@Serializable
public data class HeaderPlayableModel(
    @Contextual val id: UUID = UUID.randomUUID(),
    val collectionId: String?,
    val playableAsset: ProductModel?,
    @Polymorphic val playlist: PlaylistModel?
)

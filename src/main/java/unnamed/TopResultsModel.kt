package unnamed

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class TopResultsModel(
    val id: UUID = UUID.randomUUID(),
    val title: String,
    val items: PersistentList<MediaItemBase>?,
    val meta: MetaModel?,
)

package unnamed

import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A season made of models; it has content when the model list is not empty.
 *
 * @param models the season's models
 */
@Serializable
public data class Season(
  @Serializable(with = ItemListSerializer::class) val models: ItemList<SeasonModel>,
) : SeasonBase() {

    /**
     * This is computed once at construction, from the models given then.
     */
    val hasModels: Boolean = !models.isEmpty()

    override fun hasItems(): Boolean = hasModels
}

/** An [ItemList] as a JSON array (the rail cache keeps a show page's seasons on disk). */
class ItemListSerializer<E>(element: KSerializer<E>) : KSerializer<ItemList<E>> {
    private val delegate = ListSerializer(element)
    override val descriptor: SerialDescriptor = delegate.descriptor
    override fun serialize(encoder: Encoder, value: ItemList<E>) = delegate.serialize(encoder, value)
    override fun deserialize(decoder: Decoder): ItemList<E> = delegate.deserialize(decoder).toImmutableList()
}

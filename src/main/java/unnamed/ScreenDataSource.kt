/*
 * Wraps the standard list serializer for ProductModel so it can be used on a persistent list.
 * Encoding passes the persistent list straight to that serializer. Decoding reads an ordinary list
 * first and then converts it.
 */
package unnamed

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a persistent list of products (a channel's programmes in the stored guide) as a
 * plain list.
 */
object ScreenDataSource : KSerializer<PersistentList<ProductModel>> {
    private val delegate = ListSerializer(ProductModel.serializer())

    /**
     * Reusing the delegate's descriptor gives the encoded form exactly the shape of a plain
     * product list.
     */
    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun serialize(encoder: Encoder, value: PersistentList<ProductModel>) =
        delegate.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): PersistentList<ProductModel> =
        delegate.deserialize(decoder).toPersistentList()
}

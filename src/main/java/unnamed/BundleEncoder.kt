/*
 * Writes kotlinx.serialization output into an Android Bundle, keying each value by the name of the
 * element being encoded. encodeElement stores that name in currentKey, and the next encode call
 * writes under it, so every value must follow its encodeElement call. A nested structure gets a
 * fresh child Bundle, stored under the current key, and its own encoder. The outermost structure
 * writes into this encoder's bundle. Platform types such as binders, parcelables, char sequences
 * and primitive lists or arrays are recognised by descriptor and written with one native Bundle
 * call instead of being split into elements.
 */
package unnamed

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.SparseArray

import java.io.Serializable

import kotlinx.serialization.descriptors.SerialDescriptor

internal class BundleEncoder(private val bundle: Bundle, private val config: BundleConfiguration) : BaseEncoder() {

    /**
     * Holds the key for the next write. It stays empty until the first encodeElement, and that is
     * how beginStructure recognises the outermost structure.
     */
    private var currentKey = ""

    /**
     * Every encoder created by beginStructure receives the same config, so nested levels share
     * this registry.
     */
    override val serializerRegistry: SerializerRegistry
        get() = config.serializerRegistry

    override fun encodeLong(value: Long) = bundle.putLong(currentKey, value)

    override fun encodeChar(value: Char) = bundle.putChar(currentKey, value)

    override fun encodeBoolean(value: Boolean) = bundle.putBoolean(currentKey, value)

    /**
     * Shorts are widened to Int and written with the same call as encodeInt, so the bundle holds
     * an int under the key.
     */
    override fun encodeShort(value: Short) = BundleWrites.putInt(value.toInt(), bundle, currentKey)

    override fun encodeDouble(value: Double) = bundle.putDouble(currentKey, value)

    override fun encodeFloat(value: Float) = bundle.putFloat(currentKey, value)

    override fun beginStructure(descriptor: SerialDescriptor): StructureEncoder {
        // No element has been entered yet, so the root structure's elements go straight into this
        // bundle without nesting.
        if (currentKey == "") return this

        val newBundle = Bundles.create()

        // The child bundle is attached under the parent's key before it is filled. The new encoder
        // has its own key, which leaves the parent's currentKey untouched. For a property inner of
        // a class type, encodeElement sets the key to inner, and the inner class's fields end up
        // in the bundle stored at inner.
        BundleWrites.putBundle(bundle, currentKey, newBundle)

        return BundleEncoder(newBundle, config)
    }

    override fun encodeInt(value: Int) = BundleWrites.putInt(value, bundle, currentKey)

    override fun encodeByte(value: Byte) = BundleWrites.putInt(value.toInt(), bundle, currentKey)

    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor) = false

    /**
     * Enums are stored as their element index in the descriptor, not by name, so reordering enum
     * constants changes what an existing stored value means.
     */
    override fun encodeEnum(descriptor: SerialDescriptor, index: Int) = BundleWrites.putInt(index, bundle, currentKey)

    override fun encodeString(value: String) = BundleWrites.putString(bundle, currentKey, value)

    override fun encodeNull() = BundleWrites.putNull(bundle, currentKey)

    /**
     * Chooses the write by comparing the serializer's descriptor with known platform and
     * collection descriptors. Anything not matched falls through to serializer.serialize, which
     * encodes the value element by element through this encoder.
     */
    override fun <T : Any?> encodeSerializableValue(serializer: ValueSerializer<T>, value: T) {
        when (serializer.descriptor) {
            PlatformDescriptors.charSequenceDescriptor ->
                CharSequenceValueSerializer.serialize(this, value as CharSequence)

            PlatformDescriptors.parcelableDescriptor ->
                ParcelableValueSerializer.serialize(this, value as Parcelable)

            PlatformDescriptors.javaSerializableDescriptor ->
                JavaSerializableValueSerializer.serialize(this, value as Serializable)

            // Binders have no element structure, so they are put into the bundle directly under
            // the current key.
            PlatformDescriptors.binderDescriptor -> {
                val binder = value as IBinder
                if (this is BundleEncoder) {
                    bundle.putBinder(currentKey, binder)
                } else {
                    Failures.illegalState(
                        SerializationErrors.encoderErrorMessage(BinderValueSerializer.descriptor.serialName, this)
                    )
                }
            }

            // Plain and polymorphic descriptors of the same shape share one branch and produce the
            // same bundle entry.
            PlatformDescriptors.charSequenceArrayDescriptor,
            PlatformDescriptors.polymorphicCharSequenceArrayDescriptor -> {
                val sequences = value as Array<CharSequence>
                if (this is BundleEncoder) {
                    bundle.putCharSequenceArray(currentKey, sequences)
                } else {
                    Failures.illegalState(
                        SerializationErrors.encoderErrorMessage(
                            CharSequenceArrayValueSerializer.descriptor.serialName,
                            this
                        )
                    )
                }
            }

            PlatformDescriptors.charSequenceListDescriptor,
            PlatformDescriptors.polymorphicCharSequenceListDescriptor ->
                CharSequenceListValueSerializer.serialize(this, value as List<CharSequence>)

            PlatformDescriptors.parcelableArrayDescriptor,
            PlatformDescriptors.polymorphicParcelableArrayDescriptor -> {
                val parcelables = value as Array<Parcelable>
                if (this is BundleEncoder) {
                    bundle.putParcelableArray(currentKey, parcelables)
                } else {
                    Failures.illegalState(
                        SerializationErrors.encoderErrorMessage(
                            ParcelableArrayValueSerializer.descriptor.serialName,
                            this
                        )
                    )
                }
            }

            PlatformDescriptors.parcelableListDescriptor,
            PlatformDescriptors.polymorphicParcelableListDescriptor ->
                ParcelableListValueSerializer.serialize(this, value as List<Parcelable>)

            PlatformDescriptors.sparseParcelableArrayDescriptor,
            PlatformDescriptors.polymorphicSparseParcelableArrayDescriptor,
            PlatformDescriptors.polymorphicNullableSparseParcelableArrayDescriptor ->
                SparseParcelableArrayValueSerializer.serialize(this, value as SparseArray<Parcelable>)

            else -> when (serializer.descriptor) {
                // putIntegerArrayList needs an ArrayList, so the list is converted first. The
                // other list branches turn lists into primitive arrays, so a List<Boolean> and a
                // BooleanArray are stored the same way.
                CollectionDescriptors.intListDescriptor -> bundle.putIntegerArrayList(
                    currentKey,
                    ListConversions.toArrayList(value as List<Int>)
                )

                CollectionDescriptors.stringListDescriptor ->
                    BundleWrites.putStringList(bundle, currentKey, value as List<String>)

                CollectionDescriptors.booleanListDescriptor -> bundle.putBooleanArray(
                    currentKey,
                    (value as List<Boolean>).toBooleanArray()
                )

                CollectionDescriptors.longListDescriptor -> bundle.putLongArray(
                    currentKey,
                    (value as List<Long>).toLongArray()
                )

                CollectionDescriptors.floatListDescriptor -> bundle.putFloatArray(
                    currentKey,
                    (value as List<Float>).toFloatArray()
                )

                CollectionDescriptors.doubleListDescriptor -> bundle.putDoubleArray(
                    currentKey,
                    (value as List<Double>).toDoubleArray()
                )

                CollectionDescriptors.charListDescriptor -> bundle.putCharArray(
                    currentKey,
                    (value as List<Char>).toCharArray()
                )

                CollectionDescriptors.booleanArrayDescriptor -> bundle.putBooleanArray(currentKey, value as BooleanArray)

                CollectionDescriptors.charArrayDescriptor -> bundle.putCharArray(currentKey, value as CharArray)

                CollectionDescriptors.doubleArrayDescriptor -> bundle.putDoubleArray(currentKey, value as DoubleArray)

                CollectionDescriptors.floatArrayDescriptor -> bundle.putFloatArray(currentKey, value as FloatArray)

                CollectionDescriptors.intArrayDescriptor -> bundle.putIntArray(currentKey, value as IntArray)

                CollectionDescriptors.longArrayDescriptor -> bundle.putLongArray(currentKey, value as LongArray)

                CollectionDescriptors.stringArrayDescriptor -> bundle.putStringArray(currentKey, value as Array<String>)

                else -> serializer.serialize(this, value)
            }
        }
    }

    /**
     * Only records the element name. Nothing is written until the following encode call uses it as
     * the key.
     */
    override fun encodeElement(descriptor: SerialDescriptor, index: Int) {
        currentKey = descriptor.getElementName(index)
    }


}

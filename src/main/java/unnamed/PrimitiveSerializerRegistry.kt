/*
 * Holds a fixed lookup from Kotlin classes to the serializers for primitives, their arrays,
 * unsigned types, Unit and Void. The lookup is built once, when the object is first used.
 * checkUniqueSerialName scans this table so that a new serial name can be rejected when a
 * registered serializer's descriptor already uses it.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

internal object PrimitiveSerializerRegistry {
    /**
     * buildMap keeps insertion order, so checkUniqueSerialName visits entries in the order of the
     * put calls below. A repeated key would overwrite the earlier entry.
     */
    val serializersByClass: Map<KClass<*>, KSerializer<*>> =
        buildMap {
            put(String::class, StringSerializer)
            put(Char::class, CharSerializer)
            put(CharArray::class, CharArraySerializer)
            put(Double::class, DoubleSerializer)
            put(DoubleArray::class, DoubleArraySerializer)
            put(Float::class, FloatSerializer)
            put(FloatArray::class, FloatArraySerializer)
            put(Long::class, LongSerializer)
            put(LongArray::class, LongArraySerializer)
            put(ULong::class, ULongSerializer)
            put(Int::class, IntSerializer)
            put(IntArray::class, IntArraySerializer)
            put(UInt::class, UIntSerializer)
            put(Short::class, ShortSerializer)
            put(ShortArray::class, ShortArraySerializer)
            put(UShort::class, UShortSerializer)
            put(Byte::class, ByteSerializer)
            put(ByteArray::class, ByteArraySerializer)
            put(UByte::class, UByteSerializer)
            put(Boolean::class, BooleanSerializer)
            put(BooleanArray::class, BooleanArraySerializer)
            put(Unit::class, UnitSerializer)
            put(Void::class, NothingSerializer)
            // The following types may be missing at runtime; they are skipped then.
            try {
                // If loading a class here fails, only that entry is dropped and building
                // continues. Lookups for that class then return null, and it takes no part in the
                // serial name check.
                put(gk3::class, kk3.a)
            } catch (e: NoClassDefFoundError) {
            } catch (e: ClassNotFoundException) {
            }
            try {
                put(ULongArray::class, ULongArraySerializer)
            } catch (e: NoClassDefFoundError) {
            } catch (e: ClassNotFoundException) {
            }
            try {
                put(UIntArray::class, UIntArraySerializer)
            } catch (e: NoClassDefFoundError) {
            } catch (e: ClassNotFoundException) {
            }
            try {
                put(UShortArray::class, UShortArraySerializer)
            } catch (e: NoClassDefFoundError) {
            } catch (e: ClassNotFoundException) {
            }
            try {
                put(UByteArray::class, UByteArraySerializer)
            } catch (e: NoClassDefFoundError) {
            } catch (e: ClassNotFoundException) {
            }
            try {
                put(udc::class, wdc.a)
            } catch (e: NoClassDefFoundError) {
            } catch (e: ClassNotFoundException) {
            }
            try {
                put(mj5::class, pj5.a)
            } catch (e: NoClassDefFoundError) {
            } catch (e: ClassNotFoundException) {
            }
        }

    /**
     * Compares serialName with the descriptor name of every registered serializer. The first match
     * passes Errors.fail a message naming that serializer's simple class name; when nothing
     * matches, the method returns normally.
     */
    fun checkUniqueSerialName(serialName: String) {
        val serializers = serializersByClass.values
        for (elem in serializers) {
            if (serialName == elem.descriptor.serialName) {
                Errors.fail(TextUtils2.trimIndentation(PathShapes2.concatStrings(
                    "\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name ",
                    serialName,
                    " there already exists ").append(elem::class.simpleName).append(".\n                Please refer to SerialDescriptor documentation for additional information.\n            ").toString()))
                // Stops after the first clash, so Errors.fail is called at most once per call.
                return
            }
        }
    }
}

/*
 * Converts enum constants to and from strings, writing each constant's EnumLabel annotation value
 * when it has one and its constant name otherwise. The constructor chosen fixes the mode. With a
 * serial name, decoding matches only label values, exactly. Without one, decoding ignores case,
 * tries labels before constant names, and logs and swallows reflection errors. Text that matches
 * nothing decodes to defaultValue instead of throwing.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber

abstract class AnnotatedEnumSerializer<T : Enum<T>> : KSerializer<T> {
    val values: List<T>
    val defaultValue: T
    override val descriptor : SerialDescriptor
        get() = _descriptor

    val caseInsensitive: Boolean
    private val _descriptor: SerialDescriptor

    /**
     * Exact mode: the descriptor uses the caller's serial name, and decoding compares text only
     * against EnumLabel values, case-sensitively.
     */
    constructor(serialName: String, values: List<T>, defaultValue: T) {
        this.values = values
        this.defaultValue = defaultValue
        this._descriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)
        caseInsensitive = false
    }

    /**
     * Case-insensitive mode with a fixed descriptor name. For example, "foo" decodes to a constant
     * labelled "FOO", or to a constant named FOO if no label matches.
     */
    constructor(values: List<T>, defaultValue: T) {
        this.values  = values
        this.defaultValue = defaultValue
        this._descriptor = PrimitiveSerialDescriptor("Enum type serializer", PrimitiveKind.STRING)
        caseInsensitive = true
    }

    override fun deserialize(decoder: Decoder): T {
        val text = decoder.decodeString()
        return when(caseInsensitive){
            // Matches the annotated label first, then the constant name, else falls back to the default.
            true -> try {
                values.firstOrNull { it -> it.javaClass.getField(it.name).getAnnotation(EnumLabel::class.java)?.value.equals(
                    text, ignoreCase = true) }
                    ?: values.firstOrNull {it -> it.name.equals(text, ignoreCase = true)} ?: defaultValue
            } catch (e: Exception) {
                // Any exception from the reflective field or annotation lookup ends up here and
                // yields defaultValue.
                Timber.w("Failed to parse enum type: $text with exception $e")
                defaultValue
            }
            else -> values.firstOrNull { it -> it.javaClass.getField(it.name).getAnnotation(EnumLabel::class.java)?.value.equals(text) } ?: defaultValue
        }
    }

    override fun serialize(encoder: Encoder, value: T) {
        when(caseInsensitive) {
            true -> encoder.encodeString(try {
                // If the reflective lookup throws, the exception is swallowed, and null makes the
                // encoder write the constant name.
                value.javaClass.getField(value.name).getAnnotation(EnumLabel::class.java)?.value}
            catch (e: Throwable) { null }
                ?: value.name)
            else -> {
                (value.javaClass.getField(value.name).getAnnotation(EnumLabel::class.java)?.value ?: value.name).let {
                    encoder.encodeString(it)
                }
            }
        }
    }
}

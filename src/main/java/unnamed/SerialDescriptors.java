/*
 * Builds kotlinx.serialization descriptors for Android value types once, when the class loads:
 * CharSequence, Parcelable, Serializable and IBinder, arrays of Parcelable and CharSequence, and
 * sparse arrays of Parcelable. The plain descriptors come from a KClassSerializer wrapping each
 * class. Array descriptors are made in two ways: through BuiltinSerializers.arraySerializer with
 * either the dedicated serializer or a KClassSerializer as element, or by wrapping an element
 * descriptor directly in ArrayDescriptor. Sparse-array descriptors come from the
 * SparseArraySurrogate companion with three different element serializers.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class SerialDescriptors {

    public static final SerialDescriptor CHAR_SEQUENCE;
    public static final SerialDescriptor PARCELABLE;
    public static final SerialDescriptor SERIALIZABLE;
    public static final SerialDescriptor BINDER;
    public static final ArrayDescriptor PARCELABLE_OBJECT_SERIALIZER;
    public static final ArrayDescriptor PARCELABLE_NULLABLE_SERIALIZER;
    public static final ArrayDescriptor PARCELABLE_NULLABLE_DESCRIPTOR;
    public static final ArrayDescriptor PARCELABLE_DESCRIPTOR_WRAPPER;
    public static final ArrayDescriptor CHAR_SEQUENCE_OBJECT_SERIALIZER;
    public static final ArrayDescriptor CHAR_SEQUENCE_NULLABLE_SERIALIZER;
    public static final ArrayDescriptor CHAR_SEQUENCE_NULLABLE_DESCRIPTOR;
    public static final ArrayDescriptor CHAR_SEQUENCE_DESCRIPTOR_WRAPPER;
    public static final SerialDescriptor SPARSE_ARRAY_OBJECT;
    public static final SerialDescriptor SPARSE_ARRAY_PARCELABLE;
    public static final SerialDescriptor SPARSE_ARRAY_NULLABLE_PARCELABLE;

    static {
        CHAR_SEQUENCE = new KClassSerializer(Reflection.getOrCreateKotlinClass(CharSequence.class)).getDescriptor();
        PARCELABLE = new KClassSerializer(Reflection.getOrCreateKotlinClass(Parcelable.class)).getDescriptor();
        SERIALIZABLE = new KClassSerializer(Reflection.getOrCreateKotlinClass(Serializable.class)).getDescriptor();
        BINDER = new KClassSerializer(Reflection.getOrCreateKotlinClass(IBinder.class)).getDescriptor();
        // This one dedicated Parcelable serializer instance feeds the object array, a wrapped
        // descriptor and the first sparse array.
        final ParcelableValueSerializer parcelableSerializer = ParcelableValueSerializer.INSTANCE;
        PARCELABLE_OBJECT_SERIALIZER = BuiltinSerializers.arraySerializer(Reflection.getOrCreateKotlinClass(Parcelable.class), parcelableSerializer).descriptor;
        PARCELABLE_NULLABLE_SERIALIZER = BuiltinSerializers.arraySerializer(Reflection.getOrCreateKotlinClass(Parcelable.class), new KClassSerializer(Reflection.getOrCreateKotlinClass(Parcelable.class))).descriptor;
        // Unlike the two above, these wrap an element descriptor directly in ArrayDescriptor
        // instead of going through arraySerializer.
        PARCELABLE_NULLABLE_DESCRIPTOR = new ArrayDescriptor(parcelableSerializer.getDescriptor(), (byte) 1);
        // Objects.requireNonNull makes class loading fail with NullPointerException if a
        // descriptor is null; the CharSequence wrappers below do the same.
        PARCELABLE_DESCRIPTOR_WRAPPER = new ArrayDescriptor(Objects.requireNonNull(new KClassSerializer(Reflection.getOrCreateKotlinClass(Parcelable.class)).getDescriptor()), (byte) 1);
        final CharSequenceSerializer charSequenceSerializer = CharSequenceSerializer.INSTANCE;
        CHAR_SEQUENCE_OBJECT_SERIALIZER = BuiltinSerializers.arraySerializer(Reflection.getOrCreateKotlinClass(CharSequence.class), charSequenceSerializer).descriptor;
        CHAR_SEQUENCE_NULLABLE_SERIALIZER = BuiltinSerializers.arraySerializer(Reflection.getOrCreateKotlinClass(CharSequence.class), new KClassSerializer(Reflection.getOrCreateKotlinClass(CharSequence.class))).descriptor;
        CHAR_SEQUENCE_NULLABLE_DESCRIPTOR = new ArrayDescriptor(Objects.requireNonNull(CharSequenceSerializer.DESCRIPTOR), (byte) 1);
        CHAR_SEQUENCE_DESCRIPTOR_WRAPPER = new ArrayDescriptor(Objects.requireNonNull(new KClassSerializer(Reflection.getOrCreateKotlinClass(CharSequence.class)).getDescriptor()), (byte) 1);
        final SparseArraySurrogateCompanion companion = SparseArraySurrogate.Companion;
        SPARSE_ARRAY_OBJECT = companion.serializer(parcelableSerializer).getDescriptor();
        SPARSE_ARRAY_PARCELABLE = companion.serializer(new KClassSerializer(Reflection.getOrCreateKotlinClass(Parcelable.class))).getDescriptor();
        // Only this sparse array marks its elements nullable, through BuiltinSerializers.nullable.
        SPARSE_ARRAY_NULLABLE_PARCELABLE = companion.serializer(BuiltinSerializers.nullable(new KClassSerializer(Reflection.getOrCreateKotlinClass(Parcelable.class)))).getDescriptor();
    }
}

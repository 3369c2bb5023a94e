/*
 * Builds the polymorphic serializer for the sealed bridge event model, registering its four
 * subclasses together with a serializer for each.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

public final class EaseLiveBridgeEventSerializerHolder {
    public static final EaseLiveBridgeEventSerializerHolder INSTANCE = new EaseLiveBridgeEventSerializerHolder();

    public final KSerializer serializer() {
        KClass baseClass = Reflection.getOrCreateKotlinClass(EaseLiveBridgeEventModel.class);
        // The subclass array and the serializer array are passed side by side, so a new subtype
        // needs an entry at the same position in both.
        KClass[] subclasses = {Reflection.getOrCreateKotlinClass(AdEvent.class), Reflection.getOrCreateKotlinClass(GenericEvent.class),
                Reflection.getOrCreateKotlinClass(CustomEvent.class), Reflection.getOrCreateKotlinClass(UiStatus.class)};
        KSerializer[] serializers = {AdEventSerializer.INSTANCE, GenericEventSerializer.INSTANCE, CustomEventSerializer.INSTANCE, UiStatusSerializer.INSTANCE};
        // An empty annotation array, so no extra annotations are attached to the sealed
        // descriptor.
        Annotation[] annotations = new Annotation[0];
        return new SealedClassSerializer("com.dorrilix.player.easelive.model.bridge.EaseLiveBridgeEventModel", baseClass, subclasses,
                serializers, annotations);
    }
}

package unnamed;

import java.lang.reflect.Modifier;
import java.util.Objects;

/**
 * Base class for serializers of array-like values whose element serializer
 * is resolved contextually.
 */
public abstract class AbstractContextualSerializer
  extends BaseSerializer
  implements ContextualWriter
{
    /*
    /**********************************************************************
    /* Configuration, general
    /**********************************************************************
     */

    /**
     * Declared type for values to be serialized.
     * Note! Possibly null.
     */
    public final TypeDescriptor type;

    /**
     * Whether property of type ('this.type') is considered "static"; true when
     * requested or when the declared type is final.
     */
    public final boolean staticTyping;

    /*
    /**********************************************************************
    /* Configuration: blueprints (annotation, global config, property annotation)
    /**********************************************************************
    */

    /**
     * {@link TypeInfoWriter} to use for values, if applicable (null if none)
     */
    public final TypeInfoWriter typeSerializer;

    /**
     * Property that contains serialized values; null for root serializers.
     */
    public final PropertyInfo property;

    /**
     * Explicit value serializer: usually assigned later on via contextualization.
     */
    public final TypeWriter valueSerializer;

    /*
    /**********************************************************************
    /* State
    /**********************************************************************
    */

    /**
     * Container for locally used dynamic serializers.
     */
    public ObjectsUtil dynamicSerializers;

    /*
    /**********************************************************************
    /* Other settings
    /**********************************************************************
    */

    public final Boolean unwrapSingle;

    /*
    /**********************************************************************
    /* Construction, initialization
    /**********************************************************************
     */

    public AbstractContextualSerializer(Class<?> t,
            TypeDescriptor type, boolean staticTyping,
            TypeInfoWriter vts, TypeWriter valueSer)
    {
        super(0, t);
        this.type = type;
        this.staticTyping = staticTyping || ((type != null) && Modifier.isFinal(type.rawClass.getModifiers()));
        typeSerializer = vts;
        property = null;
        valueSerializer = valueSer;
        dynamicSerializers = EmptySerializerMap.EMPTY;
        unwrapSingle = null;
    }

    /**
     * Copy-constructor used for creating copies with per-property settings.
     */
    public AbstractContextualSerializer(AbstractContextualSerializer src,
            PropertyInfo property, TypeInfoWriter vts, TypeWriter valueSer,
            Boolean unwrapSingle)
    {
        super(0, src.handledType);
        type = src.type;
        staticTyping = src.staticTyping;
        typeSerializer = vts;
        this.property = property;
        valueSerializer = valueSer;
        dynamicSerializers = EmptySerializerMap.EMPTY;
        this.unwrapSingle = unwrapSingle;
    }

    /**
     * Creates a copy that uses the given resolved settings.
     */
    public abstract AbstractContextualSerializer withResolved(PropertyInfo property,
            TypeInfoWriter vts, TypeWriter valueSer,
            Boolean unwrapSingle);

    public abstract void serializeValue(Object value, ReaderContext gen, SerializerContext provider);

    /*
    /**********************************************************************
    /* Resolvable, contextual
    /**********************************************************************
     */

    @Override
    public final TypeWriter createContextual(SerializerContext provider, PropertyInfo property)
    {
        // First: may have an override for type serializer?
        TypeInfoWriter typeSer = typeSerializer;
        if (typeSer != null) {
            typeSer = typeSer.forProperty(property);
        }
        // And then a content serializer declared on the property
        TypeWriter valueSer;
        if (property != null) {
            AnnotationLookup intr = provider.config.getAnnotationLookup();
            MemberRef m = property.getMember();
            if (m != null) {
                Object convDef = intr.findContentSerializer(m);
                if (convDef != null) {
                    valueSer = provider.serializerInstance(m, convDef);
                } else {
                    valueSer = null;
                }
            } else {
                valueSer = null;
            } 
        } else {
            valueSer = null;
        }
        Boolean unwrapSingle = null;

        FormatValue format = SerializerHelpers.findFormatOverrides(
                provider, property, handledType);
        if (format != null) {
            unwrapSingle = format.getFeature(FormatFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }
        // Then a contextual serializer, falling back to the configured one
        valueSer = SerializerHelpers.findConvertingSerializer(provider, property,
                (valueSer == null) ? valueSerializer : valueSer);
        if (valueSer == null) { // static typing allows a lookup by declared type
            if (type != null && this.staticTyping && !this.type.isJavaLangObject()) {
                valueSer = provider.findValueSerializer(this.type, property);
            }
        }

        if ((valueSer == valueSerializer) && Objects.equals(this.unwrapSingle, unwrapSingle)
                && (property == this.property) && (typeSer == typeSerializer)) {
            return this;
        }
        return withResolved(property, typeSer, valueSer, unwrapSingle);
    }
    
    /*
    /**********************************************************************
    /* Default JsonFormatVisitable implementation
    /**********************************************************************
     */

    @Override
    public final void acceptJsonFormatVisitor(FormatVisitor visitor,
            TypeDescriptor typeHint)
    {
        // Fails when the type is known but no value serializer is set
        if ((valueSerializer == null) && (type != null)) {
            throw null;
        }
    }

    /*
    /**********************************************************************
    /* Helper methods
    /**********************************************************************
    */

    public final TypeWriter resolveDynamicSerializer(ObjectsUtil objectsUtil,
            TypeDescriptor type, SerializerContext provider) {
        BitmapCacheWrapper result = objectsUtil.findAndAdd(type, provider, property);
        ObjectsUtil next = (ObjectsUtil) result.map;
        if (objectsUtil != next) {
            dynamicSerializers = next;
        }
        return (TypeWriter) result.serializer;
    }

    @Override
    public final void serializeWithType(Object value, ReaderContext gen, SerializerContext provider,
        TypeInfoWriter typeSer)
    {
        LazyValue2 typeId = typeSer.writeTypePrefix(gen,
                typeSer.typeId(JsonToken.START_ARRAY, value));
        gen.setCurrentValue(value);
        serializeValue(value, gen, provider);
        typeSer.writeTypeSuffix(gen, typeId);
    }
}

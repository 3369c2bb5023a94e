/*
 * Property writer that converts every serializer it resolves or is given into an unwrapping form.
 * It uses this writer's ScopeResolver, chained ahead of any resolver the serializer already
 * carries. serializeAsField reads the value by accessor or field and skips null or suppressed
 * values. It resolves a serializer on demand and caches it per runtime class in
 * dynamicSerializers. The property name is written only when that serializer does not unwrap.
 */
package unnamed;

import java.lang.reflect.Method;

public final class UnwrappingBeanPropertyWriter extends FieldAdapter {

	/**
	 * The resolver handed to unwrappingSerializer. rename places the new name's resolver in front
	 * of it.
	 */
	public final ScopeResolver unwrapper;

	public UnwrappingBeanPropertyWriter(FieldAdapter src,
			final ScopeResolver unwrapper)
	{ 
		super(src, src.name);
		this.unwrapper = unwrapper;
	}

	public UnwrappingBeanPropertyWriter(UnwrappingBeanPropertyWriter src,
			final ChainedScopeResolver unwrapper, final SerializedName name)
	{
		super(src, name);
		this.unwrapper = unwrapper;
	}

	@Override
	public final TypeWriter resolveSerializer(ObjectsUtil prov, Class rawType, SerializerContext context)
    {
    	TypeDescriptor type = declaredType;
        TypeWriter ser;
        
        // With a declared type, the lookup uses that type specialized to the runtime class;
        // otherwise it uses the raw class alone.
        if (type != null) {
            ser = context.findTypedSerializer(context.specializeType(type, rawType), this);
        } else {
            ser = context.findClassSerializer(rawType, this);
        }
        
        ScopeResolver u = this.unwrapper;
    	// A serializer that already unwraps with its own resolver gets a chain: this writer's
    	// resolver first, then the serializer's.
    	if (ser.isUnwrappingSerializer() && ser instanceof UnwrappingWriter) {
    		final ScopeResolver unwrapping = ((UnwrappingWriter) ser).unwrapper;
    		u = new ChainedScopeResolver(u, unwrapping);
    	}
    	ser = ser.unwrappingSerializer(u);
       	// Stored under rawType so that later values of the same class are found in
       	// dynamicSerializers without resolving again.
       	dynamicSerializers = dynamicSerializers.newWith(rawType, ser);
        		
        return ser;
    }

    /**
     * Assigns the value serializer, wrapping a non-null one with this writer's unwrapper.
     */
	@Override
	public final void assignSerializer(TypeWriter ser)
	{
    	// A null serializer is passed to the superclass unchanged.
    	if (ser != null) {
	        ScopeResolver u = this.unwrapper;
	    	if (ser.isUnwrappingSerializer() && ser instanceof UnwrappingWriter) {
	    		final ScopeResolver unwrapping = ((UnwrappingWriter) ser).unwrapper;
	    		u = new ChainedScopeResolver(u, unwrapping);
	    	}
	    	ser = ser.unwrappingSerializer(u);
    	}
    	super.assignSerializer(ser);
	}

	@Override
	public final FieldAdapter rename(final ScopeResolver newName)
	{
        // The name is transformed by newName, and the new writer chains newName before the
        // existing unwrapper.
        final String simpleName = newName.transform(name.value);
		return new UnwrappingBeanPropertyWriter(this,
				new ChainedScopeResolver(newName, unwrapper),
				new SerializedName(simpleName));
	}

	@Override
	public final void serializeAsField(Object bean,
			ReaderContext reader, SerializerContext prov)
    {
		try {
	        Method accessor = accessorMethod;
	        // Uses the accessor with no arguments when there is one; otherwise reads the field
	        // directly.
	        Object value = (accessor == null) ?
	        		field.get(bean) : accessor.invoke(bean, (Object[]) null);
	        // A null value writes nothing, not even the name.
	        if (value == null) {
				return;
			}

	        TypeWriter ser = serializer;
	        // With no fixed serializer, the cache is tried first and resolution runs only on a
	        // miss.
	        if (ser == null) {
	            Class cls = value.getClass();
	            ObjectsUtil prov2 = dynamicSerializers;
	            ser = prov2.serializerFor(cls);
	            if (ser == null) {
	                ser = resolveSerializer(prov2, cls, prov);
	            }
	        }
	        Object suppressed = suppressableValue;
	        if (suppressed != null) {
	            // MARKER_FOR_EMPTY suppresses values that the serializer reports as empty. Any
	            // other suppressable value suppresses values equal to it.
	            if (FieldAdapter.MARKER_FOR_EMPTY == suppressed) {
	                if (ser.isEmpty(prov, value)) {
	                    return;
	                }
	            } else if (suppressed.equals(value)) {
	                return;
	            }
	        }
	        // A value that is the bean itself goes to handleSelfReference, which may end the write
	        // here.
	        if ((value == bean) && handleSelfReference(reader, prov, ser)) {
	            return;
	        }

	        // Unwrapping serializers write their own field names.
			if (!ser.isUnwrappingSerializer()) {
				reader.writeName(name);
			}

	        TypeInfoWriter typeWriter = typeSerializer;
	        // Type information is written only when a type serializer is set.
	        if (typeWriter == null) {
	            ser.serialize(value, reader, prov);
	        } else {
	            ser.serializeWithType(value, reader, prov, typeWriter);
	        }
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
    }

	// Rethrows any exception from reflective access without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

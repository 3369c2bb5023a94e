/*
 * Reads an ObjectData from a token reader, building it with the node factory from the read
 * context's config. The one-argument form accepts an object start, a field name or an end-object
 * token and otherwise reports a wrong token; the form with intoValue fills an existing ObjectData
 * instead. withFlags returns a new deserializer built from this one.
 */
package unnamed;

public final class ObjectDeserializer extends BaseDeserializer {
    public final static ObjectDeserializer OBJECT_INSTANCE = new ObjectDeserializer(ObjectData.class, Boolean.TRUE);

    @Override
    public final ValueDeserializer withFlags(boolean useFieldNameId, boolean deepIndexId) {
        return new ObjectDeserializer(this, useFieldNameId, deepIndexId);
    }

    public ObjectDeserializer(Class<?> handledType, Boolean objectSubclassed) {
        super(handledType, objectSubclassed);
    }

    public ObjectDeserializer(BaseDeserializer base, boolean useObjectStrict, boolean strictUnknownProperties) {
        super(base, useObjectStrict, strictUnknownProperties);
    }

    @Override 
    public final Object deserialize(TokenReader reader, ReadContext readContext) {
        NodeFactoryBase nodeFactoryBase = readContext.config.nodeFactory;
        if (reader.startsObject()) {
            nodeFactoryBase.getClass();
            ObjectData objectData = new ObjectData(nodeFactoryBase);
            // Each call gets a fresh ObjectState, so no parsing state carries over between calls.
            deserializeFields(reader, readContext, nodeFactoryBase, new ObjectState((byte) 0, false), objectData);
            return objectData;
        } 
        // A field name means reading has already passed the object start, so the fields are read
        // from here.
        if (reader.hasToken(JsonToken.FIELD_NAME)) {
            return deserializeObject(reader, readContext, nodeFactoryBase, new ObjectState((byte) 0, false));
        }
        // An end-object token at this point yields an empty ObjectData.
        if (reader.hasToken(JsonToken.END_OBJECT)) {
            nodeFactoryBase.getClass();
            return new ObjectData(nodeFactoryBase);
        }
        readContext.reportWrongToken(ObjectData.class, reader);
        throw null;
    }

    @Override 
    public final Object deserialize(TokenReader reader, ReadContext readContext, Object intoValue) {
        ObjectData objectData = (ObjectData)intoValue;
        if (reader.startsObject() || reader.hasToken(JsonToken.FIELD_NAME)) {
            return (ObjectData) deserializeObjectInto(reader, readContext, objectData, new ObjectState((byte) 0, false));
        }
        readContext.reportWrongToken(ObjectData.class, reader);
        throw null;
    }
}

/*
 * Finds or builds a d8a for a protobuf message class and caches it per class in a concurrent map,
 * behind one shared instance. forType checks the cache first and rejects classes that extend
 * neither message base. It then reads descriptor info through the registry and picks a
 * construction. When flag bit 2 is set it builds a z77; otherwise it builds through
 * com.google.protobuf.g.w with the lite or full field, list and runtime helpers. Proto3 messages
 * are given no extension lookup.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageInfoFactory {

    public static final MessageInfoFactory instance = new MessageInfoFactory();
    public final ConcurrentHashMap messageInfoCache = new ConcurrentHashMap();
    /**
     * forType casts this listener's delegate to SchemaLookup, so the delegate must hold one.
     */
    public final EventListener3 registry;

    public MessageInfoFactory() {
        registry = new EventListener3((byte) 1);
    }

    public final d8a forType(Class messageType) {
        nl5.a(messageType, "messageType");
        ConcurrentHashMap concurrentHashMap = this.messageInfoCache;
        d8a messageInfo = (d8a) concurrentHashMap.get(messageType);
        // A cached result is returned without another lookup.
        if (messageInfo != null) {
            return messageInfo;
        }
        Class baseClass = MessageRuntime.liteBaseClass;
        // Lite messages pass at once. Any other class must extend the full base, and only while
        // that base is present: a null fullBaseClass skips the check.
        if (!MessageBase.class.isAssignableFrom(messageType)) {
            Class generatedClass = MessageRuntime.fullBaseClass;
            if (generatedClass != null && !generatedClass.isAssignableFrom(messageType)) {
                Errors.fail("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
                return null;
            }
        }
        MessageDescriptorInfo info = ((SchemaLookup) this.registry.delegate).lookup(messageType);
        // Bit 2 of the flags selects the z77 form, built from a runtime, an extension lookup and
        // the default instance instead of the field schema.
        if ((info.flags & 2) == 2) {
            if (MessageBase.class.isAssignableFrom(messageType)) {
                messageInfo = new z77(MessageRuntime.liteRuntime, ExtensionLookups.lite, info.defaultInstance);
            } else {
                com.google.protobuf.h runtime = MessageRuntime.fullRuntime;
                ExtensionLookup extensionLookup = ExtensionLookups.full;
                // The full extension lookup is null-checked here and in the proto2 full branch,
                // while the lite lookup is used without a check.
                if (extensionLookup != null) {
                    messageInfo = new z77(runtime, extensionLookup, info.defaultInstance);
                } else {
                    Errors.failState("Protobuf runtime is not correctly loaded.");
                    return null;
                }
            }
        } else if (MessageBase.class.isAssignableFrom(messageType)) {
            switch (info.syntax()) {
                case PROTO3:
                    // Proto3 passes null for the extension lookup; every other syntax gets the
                    // lite lookup.
                    messageInfo = com.google.protobuf.g.w(info, FieldInfos.lite, ProtoListProviders.lite, MessageRuntime.liteRuntime, null, zp6.b);
                    break;
                default:
                    messageInfo = com.google.protobuf.g.w(info, FieldInfos.lite, ProtoListProviders.lite, MessageRuntime.liteRuntime, ExtensionLookups.lite, zp6.b);
                    break;
            }
        } else {
            switch (info.syntax()) {
                case PROTO3:
                    messageInfo = com.google.protobuf.g.w(info, FieldInfos.full, ProtoListProviders.full, MessageRuntime.fullRuntime, null, zp6.a);
                    break;
                default:
                    FieldInfoSource fieldInfoSource = FieldInfos.full;
                    ProtoListHelper protoListHelper = ProtoListProviders.full;
                    com.google.protobuf.h fullRuntime = MessageRuntime.fullRuntime;
                    ExtensionLookup extensionLookup2 = ExtensionLookups.full;
                    if (extensionLookup2 != null) {
                        messageInfo = com.google.protobuf.g.w(info, fieldInfoSource, protoListHelper, fullRuntime, extensionLookup2, zp6.a);
                        break;
                    } else {
                        Errors.failState("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
            }
        }
        // Two threads may build a result for the same class at once. putIfAbsent keeps the first
        // stored value and both callers return it, so the cache never holds two results for one
        // class.
        d8a messageInfo2 = (d8a) concurrentHashMap.putIfAbsent(messageType, messageInfo);
        return messageInfo2 != null ? messageInfo2 : messageInfo;
    }
}

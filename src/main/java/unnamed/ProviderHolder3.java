package unnamed;

/**
 * Exposes a serializer holder singleton through the Companion constant.
 */
@Serializable2
public interface ProviderHolder3 {

    EaseLiveBridgeEventSerializerHolder Companion = EaseLiveBridgeEventSerializerHolder.INSTANCE;
}

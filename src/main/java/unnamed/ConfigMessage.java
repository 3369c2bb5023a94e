/*
 * Message class whose handleMethod answers numbered requests with the shared default instance,
 * field metadata, new instances, a wrapper around the default, or a lazily created parser. The
 * presence of optional fields is kept as bits in bitField0, and the type is stored as a raw tag
 * that getTypeNumber maps to a number.
 */
package unnamed;

public final class ConfigMessage extends DelegateHolder2
{
    private static final ConfigMessage DEFAULT_INSTANCE;
    private boolean enabled;
    private ProtoList2 items;
    private String label;
    private int bitField0;
    private int typeTag;
    private static volatile Parser PARSER;

    static {
        ConfigMessage msg = new ConfigMessage();
        DEFAULT_INSTANCE = msg;
        DelegateHolder2.registerDefault(ConfigMessage.class, msg);
    }

    public ConfigMessage()
    {
        label = "";
        items = ProtoDefaults2.EMPTY;
    }

    @Override
    public final Object handleMethod(int method)
    {
        // Switches on method minus 1: request 1 gives the byte 1, 3 the message info, 4 a new
        // instance, 5 the wrapper, 6 the default and 7 the parser. Request 2 and any other value
        // reach throw null, which raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = {
                        "", "", DelegateInstance.INSTANCE, "", "", ""
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new ConfigMessage();
            case 4:
                return new InstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER creates a single parser even when
                // threads race.
                Parser p = PARSER;
                if (p == null) {
                    synchronized (ConfigMessage.class) {
                        p = PARSER;
                        if (p == null) {
                            p = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = p;
                        }
                    }
                }
                return p;
            default:
                throw null;
        }
    }

    public final boolean hasFirstFlag()
    {
        return (bitField0 & 1) != 0;
    }

    public final boolean hasSecondFlag()
    {
        return (bitField0 & 2) != 0;
    }

    public final String getLabel()
    {
        return label;
    }

    public final boolean hasThirdFlag()
    {
        return (bitField0 & 4) != 0;
    }

    public final boolean getEnabled()
    {
        return enabled;
    }

    public final ProtoList2 getItems()
    {
        return items;
    }

    public final int getItemsCount()
    {
        return items.size();
    }

    /**
     * Tags 0 to 6 become 1 to 7. Any other tag gives 0, which is then reported as 1, so tag 9 and
     * tag 0 both return 1.
     */
    public final int getTypeNumber()
    {
        int type;
        switch (typeTag) {
            case 0: type = 1; break;
            case 1: type = 2; break;
            case 2: type = 3; break;
            case 3: type = 4; break;
            case 4: type = 5; break;
            case 5: type = 6; break;
            case 6: type = 7; break;
            default: type = 0; break;
        }
        return type == 0 ? 1 : type;
    }

    public static ConfigMessage getDefaultInstance() { return DEFAULT_INSTANCE; }
}

/*
 * Holds width and height as raw ints and exposes them resolved through EnumValues, with 0 mapped
 * to 1. dispatch answers numbered requests: 7 returns a parser built once, 6 the shared default
 * instance, 5 a wrapper around it, 4 a new instance, 3 field metadata, 1 a boxed byte 1, and any
 * other number throws. The static block registers the default instance when the class loads.
 */
package unnamed;

public final class ProtoSizeConfig extends DelegateHolder2 {
    private static volatile Parser PARSER;
    private static final ProtoSizeConfig DEFAULT_INSTANCE = new ProtoSizeConfig();
    private int bitField0;
    private int width;
    private int height;

    public final int getHeight() {
        // A resolved 0 becomes 1; any other result, such as 3, passes through.
        int n10 = EnumValues.resolve(this.height);
        if (n10 == 0) {
            n10 = 1;
        }
        return n10;
    }

    public final int getWidth() {
        int n10 = EnumValues.resolve(this.width);
        if (n10 == 0) {
            n10 = 1;
        }
        return n10;
    }

    @Override
    public final Object dispatch(int n10) {
        switch (n10) {
            default: {
                throw null;
            }
            case 7: {
                // Double-checked locking on the volatile field builds at most one parser even if
                // first calls race.
                Parser parser = PARSER;
                if (parser != null) return parser;
                synchronized (ProtoSizeConfig.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            }
            case 6: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                return new InstanceWrapper(DEFAULT_INSTANCE);
            }
            case 4: {
                return new ProtoSizeConfig();
            }
            case 3: {
                FieldType fieldType = FieldType.DEFAULT;
                Object[] objects = new Object[]{"", "", fieldType, "", fieldType};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 1: 
        }
        return ((Object)(byte)1);
    }

    static {
        DelegateHolder2.register(ProtoSizeConfig.class, DEFAULT_INSTANCE);
    }
}

package unnamed;

/**
 * DEFAULT_FLAGS is always 0. Loading this class also initialises FlagHolder.
 */
public abstract class DefaultFlags {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        // Reading the instance forces FlagHolder's static initialisation.
        FlagHolder holder = FlagHolder.INSTANCE;
    }
}

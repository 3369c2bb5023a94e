package unnamed;

import android.app.Application;

/**
 * Shared application-wide holders. The byte passed to ServiceInitializer selects which service it
 * builds, and each code is used once here.
 */
public final class AppServices {

    public static final LazySerializer service11 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 11));

    public static final LazySerializer service22 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 22));

    public static final LazySerializer service23 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 23));

    /**
     * service24 and service25 use LazyValue directly, unlike the LazyFactory holders around them.
     */
    public static final LazyValue service24 = new LazyValue(new ServiceInitializer((byte) 24));

    public static final LazyValue service25 = new LazyValue(new ServiceInitializer((byte) 25));

    /**
     * This holder uses code 12 even though it is declared after codes 22 to 25.
     */
    public static final LazySerializer storageProvider = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 12));

    public static final LazySerializer service13 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 13));

    public static final LazySerializer service14 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 14));

    public static final LazySerializer service15 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 15));

    public static final LazySerializer service16 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 16));

    public static final LazySerializer service17 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 17));

    public static final LazySerializer service18 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 18));

    public static final LazySerializer service19 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 19));

    static {
        // Constructed but not stored.
        new LazyValue(new ServiceInitializer((byte) 20));
    }

    /**
     * Static initializers run in textual order, so this runs after the unstored code-20 holder.
     */
    public static final LazySerializer service21 = LazyFactory.create(LazyMode.SYNCHRONIZED, new ServiceInitializer((byte) 21));

    /**
     * These start as null and are assigned elsewhere. Readers must handle null.
     */
    public static LogLevel logLevel = null;

    public static ConfiguredHttpClient httpClient = null;

    public static Application application = null;

    public static StorageProvider getStorageProvider() {
        // The cast assumes initializer 12 produces a StorageProvider.
        return (StorageProvider) storageProvider.getValue();
    }
}

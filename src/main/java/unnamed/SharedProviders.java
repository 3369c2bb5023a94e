/*
 * Holds two process-wide provider singletons, created when the class loads.
 */
package unnamed;

public abstract class SharedProviders {

    public static final PrimaryProvider primaryProvider = new PrimaryProvider();

    public static final PlayerEventListener4 secondaryProvider = new PlayerEventListener4(c8c.a);
}

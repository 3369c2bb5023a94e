/*
 * Holds one shared platform source factory, built once at class initialization.
 */
package unnamed;

public final class DefaultPlaceholders{
    public static final PlatformSourceFactory DEFAULT = new PlatformSourceFactory((byte) 16);
} // class DefaultPlaceholders

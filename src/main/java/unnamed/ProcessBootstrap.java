/*
 * Creates one instance of itself when the class initializes, so end's constructor runs then.
 */
package unnamed;

public final class ProcessBootstrap extends end {

    static {
        new ProcessBootstrap();
    }
}

// Stand-in: the analytics start-up of the TV app's SDK (obfuscated package c6), which no registry serves. It records
// that it ran; it starts no collection and reaches no server.
package c6;

public final class AnalyticsInitializer {
    private static boolean initialized;

    public void initialize() {
        initialized = true;
    }
}

/*
 * Picks one FlagsService once, at class load, and exposes it as a static field. Disk reads are
 * allowed under StrictMode while the provider is looked up, and the caller's thread policy is put
 * back on the success path and on both failure paths.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class FlagsServiceLoader {
    public static final FlagsService flagsService;

    static {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
        Iterator<FlagsService> it;
        try {
            it = Arrays.asList(new FlagsService[0]).iterator();
        }
        catch (Throwable throwable) {
            // A failure while setting up iteration is rethrown as ServiceConfigurationError,
            // keeping the cause.
            ServiceConfigurationError error = new ServiceConfigurationError(throwable.getMessage(), throwable);
            StrictMode.setThreadPolicy(threadPolicy);
            throw error;
        }
        // A provider found by the iterator must be the only one or the state check fails; when
        // none is found a plain FlagsService is used.
        boolean found;
        FlagsService provider = null;
        try {
            found = it.hasNext();
            if (found) {
                provider = it.next();
                Preconditions2.checkState("Expected at most one FlagsService", !it.hasNext());
            }
        }
        catch (Throwable throwable) {
            StrictMode.setThreadPolicy(threadPolicy);
            throw throwable;
        }
        StrictMode.setThreadPolicy(threadPolicy);
        flagsService = found ? provider : new FlagsService();
    }
}

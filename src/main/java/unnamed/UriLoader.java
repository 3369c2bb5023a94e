/*
 * Loads content for a Uri as a suspending call that may throw IOException.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public interface UriLoader {
    Object fetch(Uri uri, SuspendContinuation continuation) throws IOException;
}

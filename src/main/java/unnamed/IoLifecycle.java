/*
 * Contract with a prepare step and a release step that may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface IoLifecycle {
    void prepare();

    void release() throws IOException;
}

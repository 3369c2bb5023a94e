/*
 * Gets a file by size, the root directory, or a resolved file.
 */
package unnamed;

import java.io.File;

public interface FileStore {
    File getFileOfSize(long size);

    File getRootDir();

    File resolveFile(File file);
}

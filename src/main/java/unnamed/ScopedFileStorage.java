/*
 * Operations on files addressed by Uri under an authority: opening for writing, opening as a
 * handle, renaming one Uri to another, and deleting.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public interface ScopedFileStorage {
    String getAuthority();

    OutputStream openOutputStream(Uri scopedUri) throws IOException;

    void rename(Uri legacyUri, Uri actualFile) throws IOException;

    void delete(Uri scopedUri) throws IOException;

    FileHandle openFile(Uri targetUri);
}

/*
 * Walks one directory level: each call to a() hands out the next direct child of the root held in
 * a, fetching the child array lazily on the first call. For a root holding x and y, the calls
 * return x, y, the root, then null every time after.
 */
package unnamed;

import java.io.File;

public final class FileTreeIterator extends wb4 {
    public boolean rootVisited;
    public File[] children;
    public int childIndex;
    public boolean listFailed;

    public FileTreeIterator(File root) {
        super(root);
    }

    // Returns the children first, then the root itself, then null.
    @Override
    public final File a() {
        if (!this.listFailed && this.children == null) {
            File[] listFiles = this.a.listFiles();
            this.children = listFiles;
            if (listFiles == null) {
                // listFiles gives null for a non-directory or an I/O error; the flag stops it
                // being retried, so only the root comes back.
                this.listFailed = true;
            }
        }
        File[] fileArr = this.children;
        if (fileArr != null && this.childIndex < fileArr.length) {
            File[] fileArr2 = this.children;
            int i = this.childIndex;
            this.childIndex = i + 1;
            return fileArr2[i];
        }
        if (this.rootVisited) {
            return null;
        }
        this.rootVisited = true;
        return this.a;
    }
}

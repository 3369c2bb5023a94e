/*
 * Runs one of two actions for an OkioStorage, picked by the kind byte. Kind 0 removes the UTF-8
 * text of the storage's canonical path from the shared activeFiles set while holding
 * activeFilesLock, then returns Unit. Any other kind asks producePath for a path and accepts it
 * only when rootLength is not -1, meaning the path is absolute. An accepted path is rebuilt
 * through sourceFromString and returned; a relative one is passed to reportMismatch.
 */
package unnamed;

public final class CachePathProducer implements NodeFactory {
    public final byte kind;
    public final OkioStorage owner;

    public CachePathProducer(OkioStorage storage, byte b) {
        this.kind = b;
        this.owner = storage;
    }

    @Override // unnamed.NodeFactory
    public final Object invoke() {
        byte b = this.kind;
        OkioStorage storage = this.owner;
        switch (b) {
            case 0:
                // Releases the storage's path from the set of files in use.
                synchronized (OkioStorage.activeFilesLock) {
                    OkioStorage.activeFiles.remove(((FileSystem) storage.canonicalPath.getValue()).bytes.utf8());
                }
                return Unit.INSTANCE;
            default:
                FileSystem fileSystem = null;
                DispatchLambda2 producePath = storage.producePath;
                FileSystem path = (FileSystem) producePath.invoke();
                if (PathUtils.rootLength(path) != -1) {
                    fileSystem = PlatformSourceFactory.sourceFromString(path.bytes.utf8(), true);
                } else {
                    PostProcessor.reportMismatch(producePath, ", instead got ", path, "OkioStorage requires absolute paths, but did not get an absolute path from producePath = ");
                }
                // Still null when the path was relative and reportMismatch returned.
                return fileSystem;
        }
    }
}

/*
 * Gives guarded access to one cached file. file() returns the stored path, and source() opens it
 * through the stored file system, buffers it and hands back that same buffered source on every
 * later call. Every access holds lock. close() sets closed, closes the buffered source if one was
 * opened, then closes resource. After close, file() and source() throw IllegalStateException.
 */
package unnamed;

public final class FileSourceHandle implements ClosableSource {
    public final java.lang.AutoCloseable resource;
    public final FileSystem path;
    public final java.lang.Object lock;
    public final java.lang.String key;
    public final CacheLocation fileSystem;
    /**
     * Set only by close and never cleared, so a closed handle stays closed.
     */
    public boolean closed;
    /**
     * Created lazily by the first source() call and null until then.
     */
    public BufferedFileSource source;

    public FileSourceHandle(
            FileSystem cacheFile, CacheLocation iCachePolicy, java.lang.String key,
            java.lang.AutoCloseable autoCloseable) {
        this.path = cacheFile;
        this.fileSystem = iCachePolicy;
        this.key = key;
        this.resource = autoCloseable;
        this.lock = new java.lang.Object();
    }

    @Override
    public final void close() {
        synchronized (lock) {
            closed = true;
            BufferedFileSource asSource = source;
            if (asSource != null) {
                // Checked exceptions from closing are swallowed so close can go on to the
                // resource. A RuntimeException is rethrown before the resource is reached.
                try {
                    asSource.close();
                } catch (java.lang.RuntimeException e) {
                    throw e;
                } catch (java.lang.Exception ignored) {
                }
            }
            java.lang.AutoCloseable autoCloseable = resource;
            if (autoCloseable != null) {
                try {
                    HashUtils.closeResource(autoCloseable);
                } catch (java.lang.RuntimeException e) {
                    throw e;
                } catch (java.lang.Exception ignored) {
                }
            }
        }
    }

    @Override
    public final PrimitiveSerialDescriptors metadata() {
        // Always null; this handle keeps no metadata.
        return null;
    }

    @Override
    public final FileSystem file() {
        synchronized (lock) {
            if (closed) {
                throw new java.lang.IllegalStateException("closed");
            }
            return path;
        }
    }

    @Override
    public final CacheLocation getFileSystem() {
        return fileSystem;
    }

    @Override
    public final ByteChannel source() {
        synchronized (lock) {
            if (closed) {
                throw new java.lang.IllegalStateException("closed");
            }
            BufferedFileSource asSource = source;
            if (asSource != null) {
                return asSource;
            }
            // Opened while holding the lock, so concurrent callers share one buffered source
            // rather than opening two.
            BufferedFileSource bufferedSource = FileUtils.buffer(fileSystem.source(path));
            source = bufferedSource;
            return bufferedSource;
        }
    }
}

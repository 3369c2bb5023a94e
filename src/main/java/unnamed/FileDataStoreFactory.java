/*
 * Creates file-backed storage handles and refuses to open a second one for a file that is already
 * registered. create obtains the file from produceFile, resolves its canonical path, and under the
 * shared lock adds that path to the static activeFilePaths set, failing if it is already present.
 * It then passes the file to produceMigrations and wraps the file, serializer and that result in a
 * FileStorageHandle.
 */
package unnamed;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FileDataStoreFactory implements StorageProvider {
    /**
     * Static, so one duplicate check covers every instance of this factory; reads and writes
     * happen only inside lock.
     */
    public static final LinkedHashSet activeFilePaths = new LinkedHashSet();
    public static final Object lock = new Object();
    public final DataSerializer serializer;
    public final Function1 produceMigrations;
    public final Function0 produceFile;

    public FileDataStoreFactory(DataSerializer serializer, Function1 produceMigrations, Function0 produceFile) {
        this.serializer = serializer;
        this.produceMigrations = produceMigrations;
        this.produceFile = produceFile;
    }

    @Override
    public final StorageHandle create() {
        try {
            // Canonical form makes different spellings of one file, such as dir/../data.pb and
            // data.pb, yield the same key.
            File file = ((File) this.produceFile.invoke()).getCanonicalFile();
            synchronized (lock) {
                String path = file.getAbsolutePath();
                Set paths = activeFilePaths;
                if (paths.contains(path)) {
                    throw new IllegalStateException(
                            ("There are multiple DataStores active for the same file: " + path + ". You should " +
                            "either maintain your DataStore as a singleton or confirm that there is no two DataStore's " +
                            "active on the same file (by confirming that the scope is cancelled).").toString());
                }
                paths.add(path);
            }
            return new FileStorageHandle(
                    file, this.serializer, (FileCoordinator) this.produceMigrations.invoke(file), new CapturedLambda(file, (byte) 12));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as the IOException of getCanonicalFile without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

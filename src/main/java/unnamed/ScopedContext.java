/*
 * Tracks a current context in the ContextStorage slot, where an empty slot means the shared root.
 * attach installs this context and returns the previous one. That previous context must later be
 * passed to detach on the same context to restore it. detach logs at SEVERE when this context was
 * not current, and it stores null rather than root so that an empty slot keeps meaning root.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ScopedContext {

    public static final Logger logger = Logger.getLogger(ScopedContext.class.getName());
    public static final ScopedContext root = new ScopedContext();

    public static ScopedContext current() {
        ((ContextStorage) ContextStorageHolder.STORAGE).getClass();
        ScopedContext current = (ScopedContext) ContextStorage.current.get();
        if (current == null) {
            // An empty slot reads as root, so callers never get null.
            current = root;
        }
        if (current == null) {
            return root;
        }
        return current;
    }

    public final ScopedContext attach() {
        ((ContextStorage) ContextStorageHolder.STORAGE).getClass();
        ScopedContext current = (ScopedContext) ContextStorage.current.get();
        if (current == null) {
            current = root;
        }
        // The previous value is read before it is overwritten so the caller can hand it back to
        // detach.
        ContextStorage.current.set(this);
        if (current == null) {
            return root;
        }
        return current;
    }

    public final void detach(ScopedContext toAttach) {
        if (toAttach != null) {
            ContextStorage storage = (ContextStorage) ContextStorageHolder.STORAGE;
            storage.getClass();
            ScopedContext prev = (ScopedContext) ContextStorage.current.get();
            if (prev == null) {
                prev = root;
            }
            // A mismatch is only logged, and the restore still happens.
            if (prev != this) {
                ContextStorage.logger.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
            }
            // Root is stored as null, which keeps the slot in its empty state.
            if (toAttach != root) {
                ContextStorage.current.set(toAttach);
            } else {
                ContextStorage.current.set(null);
            }
            return;
        }
        // A null toAttach skips the restore and goes straight to nullParameter.
        Errors.nullParameter("toAttach");
    }
}

/*
 * Shared registry of KMS clients whose lookup never returns normally, because every path through
 * getClient ends in a throw.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClientRegistry {
    public static final CopyOnWriteArrayList clients = new CopyOnWriteArrayList();

    public static void getClient(String keyUri) throws GeneralSecurityException {
        Iterator it = clients.iterator();
        // When clients holds any element, the thrown value comes from unexpectedNext; an empty
        // list gives a message naming keyUri, or "null" for a null URI.
        if (it.hasNext()) {
            throw IntHashUtils.unexpectedNext(it);
        }
        throw new GeneralSecurityException("No KMS client does support: ".concat(String.valueOf(keyUri)));
    }
}

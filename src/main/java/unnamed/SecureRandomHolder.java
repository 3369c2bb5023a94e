/*
 * Holds one process-wide SecureRandom, created when the class first loads.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomHolder
{
    public static final SecureRandom random;

    static {
        random = new SecureRandom();
    }
}

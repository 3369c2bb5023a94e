/*
 * Fixed set of the four Status2 values that count as consent states, built once at class load.
 */
package unnamed;

import java.util.Set;

public final class ConsentStatuses {
    public static final Set<Status2> CONSENT_STATES = ArraySequences.listOf(new Status2[]{Status2.Verified, Status2.Supervised, Status2.ConsentPending, Status2.ConsentNotGranted});
}

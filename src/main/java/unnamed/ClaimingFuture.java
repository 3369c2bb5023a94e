package unnamed;

public final class ClaimingFuture extends SyncState {
    // Completes with the shared null sentinel, whatever argument is passed.
    public final boolean tryClaim(Object obj) {
        boolean claimed = SyncState.ATOMIC_HELPER.casValue(this, null, SyncState.NULL_VALUE);
        if (claimed) {
            SyncState.complete(this);
        }
        return claimed;
    }
}

/*
 * Predicate over navigation destinations that returns true when the owner's savedStates map has no
 * entry for the destination's route.
 */
package unnamed;

public final class MissingKeyPredicate implements Function1 {
    public final byte kind;
    public final SaveStateHandler owner;

    public MissingKeyPredicate(SaveStateHandler owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object destination) {
        boolean containsKey;
        byte kind = this.kind;
        SaveStateHandler owner = this.owner;
        NavDestination saveStateDestination = (NavDestination) destination;
        // Both kind branches run the same lookup, so the kind byte does not change the result.
        switch (kind) {
            case 0:
                // Throws NullPointerException for a null destination before the map lookup.
                saveStateDestination.getClass();
                containsKey = owner.savedStates.containsKey(saveStateDestination.entry.route);
                break;
            default:
                saveStateDestination.getClass();
                containsKey = owner.savedStates.containsKey(saveStateDestination.entry.route);
                break;
        }
        return Boolean.valueOf(!containsKey);
    }
}

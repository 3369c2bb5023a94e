/*
 * Bridges the untyped apply to matches by casting the argument to Character, and negates by
 * wrapping itself in a NegatedMatcher.
 */
package unnamed;

public abstract class CharacterPredicate extends CharacterMatcher {

    @Override
    public final boolean apply(Object o) {
        return matches((Character) o);
    }

    @Override
    public CharacterMatcher negate() {
        return new NegatedMatcher(this);
    }
}

/*
 * Passes a string only if it holds some character above U+0020; null counts as empty.
 */
package unnamed;

import java.util.function.Predicate;

public final class NonBlankStringPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        String str = (String) obj;
        if (str == null) {
            str = "";
        }
        return !str.trim().isEmpty();
    }
}

/*
 * Orders script values for sorting. Undefined values go last, and the rest are ranked either by
 * their string values or by a script ranking function.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class SortComparator2 implements Comparator {
    public final ScriptObjectBase rankingFunction;
    public final ViewModelProvider sortKeyProvider;

    public SortComparator2(ScriptObjectBase rankingFunction, ViewModelProvider sortKeyProvider) {
        this.rankingFunction = rankingFunction;
        this.sortKeyProvider = sortKeyProvider;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ScriptValue node1 = (ScriptValue) o1;
        ScriptValue node2 = (ScriptValue) o2;

        boolean node1Undefined = node1 instanceof UndefinedValue;
        boolean node2Undefined = node2 instanceof UndefinedValue;

        // Undefined values sort after all others
        if (node1Undefined) {
            // Two undefined values compare equal; compare(undefined, "a") gives 1, which moves
            // undefined after "a".
            return !node2Undefined ? 1 : 0;
        } else if (node2Undefined) {
            return -1;
        } else {
            ScriptObjectBase function = this.rankingFunction;
            int result;

            if (function == null) {
                // Without a function, the order is String.compareTo on the string forms, so "10"
                // sorts before "9".
                result = node1.stringValue().compareTo(node2.stringValue());
            } else {
                List arguments = Arrays.asList(node1, node2);
                // The function gets both values as its argument list, with sortKeyProvider as the
                // first callFunction argument; its number result goes through
                // ValueConversions.toInteger and is then narrowed to int.
                result = (int) ValueConversions.toInteger(function.callFunction(this.sortKeyProvider, arguments).numberValue());
            }

            return result;
        }
    }
}

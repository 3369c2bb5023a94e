/*
 * Holds a mutable list that starts with the single string given to the constructor, along with the
 * AdQuery that owns it.
 */
package unnamed;

import java.util.ArrayList;

public final class ArgumentCollector {
    public final ArrayList values;
    public final AdQuery owner;

    public ArgumentCollector(AdQuery owner, String value) {
        this.values = new ArrayList();
        this.owner = owner;
        values.add(value);
    }
}

/*
 * Immutable pair of a name and a count, with bundle keys built in base 36: "0" for the name and
 * "1" for the count.
 */
package unnamed;

public final class NamedCount implements BundleConvertible {
    public final int count;
    public final String name;

    public static final String NAME_KEY;
    public static final String COUNT_KEY;

    static {
        String label = AtomTypes.LABEL;
        NAME_KEY = Integer.toString(0, 36);
        COUNT_KEY = Integer.toString(1, 36);
    }

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

}

/*
 * Value wrapper around a non-null encoding name, with equality and hashing by that string and a
 * quoted form in toString.
 */
package unnamed;

public final class EncodingName {
    public final String name;

    public EncodingName(String name) {
        // Rejecting null here means equals and hashCode can dereference name without checks.
        if (name == null) {
            Errors.failNull("name is null");
            throw null;
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EncodingName)) return false;

        EncodingName share = (EncodingName) o;
        String name = share.name;
        return this.name.equals(name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Encoding{name=\"");
        String name = this.name;
        return VectorPathUtils.appendTwoStrings(sb, name, "\"}");
    }

}

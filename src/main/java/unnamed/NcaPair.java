/*
 * Value pair of two endpoints with component-wise equality, a matching hash and a bracketed text
 * form.
 */
package unnamed;

public final class NcaPair {
    public final Endpoint first;
    public final Endpoint second;

    public NcaPair(Endpoint first, Endpoint second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality requires the exact same class, so a subclass instance never equals an NcaPair;
        // both endpoints must be non-null, or equals and hashCode throw.
        if(this != o) {
            if(o != null) {
                Class type = o.getClass();
                if(NcaPair.class == type) {
                    NcaPair pair = (NcaPair)o;
                    return this.first.equals(pair.first) && this.second.equals(pair.second);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * hash(first) + hash(second), so swapping the endpoints usually changes
        // it.
        int firstHash = this.first.hashCode() * 31;
        return this.second.hashCode() + firstHash;
    }

    @Override
    public final String toString() {
        StringBuilder hashCode = new StringBuilder("[");
        StringBuilder delimiter = hashCode.append(this.first);
        // When the endpoints are equal, the text after the first is empty; otherwise ", " and the
        // second endpoint follow.
        return StringBuilders.finish(delimiter, this.first.equals(this.second)?"": ", " + this.second, "]");
    }
}

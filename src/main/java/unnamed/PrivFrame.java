/*
 * Frame with id "PRIV" carrying an owner string and raw byte data. Equality requires the exact
 * same class, an equal owner and equal array contents. hashCode combines the owner with the hash
 * of the array contents, matching equals, and toString leaves the data out.
 */
package unnamed;

import java.util.Arrays;

public final class PrivFrame extends Frame2 {
    public final byte[] data;
    public final String owner;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            // An exact class check rather than instanceof, so subclasses never compare equal.
            if (obj != null && PrivFrame.class == obj.getClass()) {
                PrivFrame privFrame = (PrivFrame) obj;
                if (this.owner.equals(privFrame.owner) && Arrays.equals(this.data, privFrame.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hash = HashHelper.combine(527, 31, this.owner);
        return Arrays.hashCode(this.data) + hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.id + ": owner=" + this.owner;
    }
}

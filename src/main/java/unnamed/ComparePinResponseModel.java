/*
 * Serializable response holding a single pass flag. The two-argument constructor uses bit 0x1 of n
 * as a presence flag to decide whether pass comes from b. equals, hashCode and toString depend
 * only on pass.
 */
package unnamed;

@Serializable2
public final class ComparePinResponseModel {
    public static final ComparePinResponseModelCompanion Companion;

    public final boolean pass;

    public ComparePinResponseModel() {
        this.pass = false;
    }

    public ComparePinResponseModel(final int n, final boolean b) {
        // For example, n=1 with b=true gives pass true, while n=0 with b=true gives pass false
        // because the bit is clear.
        if ((n & 0x1) == 0x0) {
            this.pass = false;
        }
        else {
            this.pass = b;
        }
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComparePinResponseModel)) {
            return false;
        }
        final ComparePinResponseModel comparePinResponseModel = (ComparePinResponseModel)o;
        return this.pass == comparePinResponseModel.pass;
    }

    public int hashCode() {
        return Boolean.hashCode(this.pass);
    }

    public String toString() {
        return ComposeErrors.concat("ComparePinResponseModel(pass=", ")", this.pass);
    }

    static {
        Companion = new ComparePinResponseModelCompanion();
    }
}

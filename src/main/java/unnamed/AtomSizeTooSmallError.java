/*
 * Error value for an atom whose declared size is smaller than its minimum header size, holding the
 * atom type, size and minimum, with a one-byte kind that picks how toString formats it.
 */
package unnamed;

public final class AtomSizeTooSmallError
implements AtomException {
    public final byte kind;
    public int type;
    public long size;
    public int minHeaderSize;

    public AtomSizeTooSmallError(int type, int minHeaderSize, long size) {
        this.kind = 0;
        this.type = type;
        this.size = size;
        this.minHeaderSize = minHeaderSize;
    }

    public AtomSizeTooSmallError(byte kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        // Only kind 0, which the three-argument constructor sets, gets the detailed text; any
        // other kind falls back to the inherited toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 0: 
        }
        StringBuilder stringBuilder = new StringBuilder("AtomSizeTooSmall{type=").append(AtomTypes.getAtomTypeString(this.type)).append(", size=").append(this.size).append(", minHeaderSize=");
        return PathShapes.appendIntString(this.minHeaderSize, "}", stringBuilder);
    }
}

/*
 * Models named algorithm values as tagged instances. Constants with tag 0 or 1 carry a printable
 * name, tag 2 holds a caller-supplied type string, and tag 3 is filled from runtime system
 * properties. toString reads the tag to decide whether it shows the stored value or the default
 * object text.
 */
package unnamed;

public final class AlgorithmType {

    public static final AlgorithmType SHA512;
    public static final AlgorithmType SHA384;
    public static final AlgorithmType SHA256;
    public static final AlgorithmType SHA224;
    public static final AlgorithmType SHA1;
    public static final AlgorithmType HALF_OPENED;
    public static final AlgorithmType FLAT;
    public final String value;
    public final byte tag;

    static {
        // FLAT and HALF_OPENED share tag 0 and the SHA variants share tag 1. toString treats both
        // tags alike, so the split matters only to code that reads tag directly.
        FLAT = new AlgorithmType("FLAT", (byte) 0);
        HALF_OPENED = new AlgorithmType("HALF_OPENED", (byte) 0);
        SHA1 = new AlgorithmType("SHA1", (byte) 1);
        SHA224 = new AlgorithmType("SHA224", (byte) 1);
        SHA256 = new AlgorithmType("SHA256", (byte) 1);
        SHA384 = new AlgorithmType("SHA384", (byte) 1);
        SHA512 = new AlgorithmType("SHA512", (byte) 1);
    }

    public AlgorithmType(String value, byte tag) {
        this.tag = tag;
        this.value = value;
    }

    public AlgorithmType() {
        String spec = System.getProperty("java.version");
        String vm = System.getProperty("java.runtime.version");
        String name = System.getProperty("java.runtime.name");
        String vendor = System.getProperty("java.vm.vendor");
        String version = System.getProperty("java.vendor.version");
        if (spec == null) spec = "";
        if (version == null) version = "";
        if (spec.isEmpty() || vm == null) vm = spec;
        if (spec.length()+1 < vm.length())
            vm.substring(spec.length() + 1);
        // value takes the java.vendor.version property, or an empty string when that property is
        // missing.
        value = version;
        this.tag = 3;
    }

    public AlgorithmType(String type) {
        this.tag = 2;
        // A null or empty type is normalized to null, so value is either null or non-empty.
        if (type == null || type.length() <= 0) {
            type = null;
        }
        value = type;
    }

    @Override
    public String toString() {
        byte tag = this.tag;
        String value = this.value;
        switch (tag) {
            default: {
                return super.toString();
            }
            case 1:
            case 0: {
                return value;
            }
        }
    }
}

/*
 * Turns text into a constant of a given enum class by matching constant names, failing with a
 * message that names both the text and the class when nothing matches.
 */
package unnamed;

public final class EnumValueParser extends ValueParser {
    public final Class enumClass;

    /**
     * Non-enum classes are refused through PostProcessor.reject, so enumClass is only ever
     * assigned an enum class.
     */
    public EnumValueParser(Class cls) {
        super(0, cls);
        if (cls.isEnum()) {
            this.enumClass = cls;
        } else {
            PostProcessor.reject(cls, " is not an Enum type.");
            throw null;
        }
    }

    @Override
    public final Enum parseValue(String str) {
        Object found;
        // Dereferencing str makes a null input fail with NullPointerException before any search
        // starts.
        str.getClass();
        Class cls = this.enumClass;
        Object[] enumConstants = cls.getEnumConstants();
        enumConstants.getClass();
        int length = enumConstants.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                found = null;
                break;
            }
            Object obj = enumConstants[i];
            // Linear scan; the first constant whose name matches under
            // StringUtils2.equalsIgnoreCase with the flag true is taken, and later matches are
            // ignored.
            if (StringUtils2.equalsIgnoreCase(((Enum) obj).name(), str, true)) {
                found = obj;
                break;
            }
            i++;
        }
        Enum result = (Enum) found;
        if (result != null) {
            return result;
        }
        Errors.fail(HashUtils.buildMessage("Enum value ", str, " not found for type ", cls.getName(), "."));
        return null;
    }

    @Override
    public final String getName() {
        return this.enumClass.getName();
    }
}

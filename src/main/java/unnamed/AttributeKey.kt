/*
 * Pairs a non-blank name with a TypeToken2 value as a key whose equals and hashCode depend on both
 * fields, while toString shows only the name.
 */
package unnamed

public class AttributeKey(name: String, value: TypeToken2) {
    public val name = name
    public val value = value

    init {
        if (StringUtils2.isBlank(name)) {
            Errors.fail("Name can't be blank")
            // The throw ends construction even if Errors.fail returns, so no key is ever built
            // with a blank name.
            throw NullPointerException()
        }
    }
    public override fun equals(other: Any?): Boolean {
        if ((this !== other)) {
            if (other is AttributeKey) {
                val r = other
                if (name == r.name) {
                    if (value == r.value) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }
    public override fun hashCode(): Int {
        return name.hashCode() * 31 + value.hashCode()
    }
    public override fun toString(): String {
        return "AttributeKey: " + name
    }
}

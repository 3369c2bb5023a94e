/*
 * Immutable pair of an injected value and an optional use-input flag, with value-based equality
 * and hashing that treat null fields as ordinary values.
 */
package unnamed;

import java.io.Serializable;

public final class InjectValue implements Serializable {
    /**
     * Both fields null; equals any other instance whose fields are both null.
     */
    public static final InjectValue EMPTY = new InjectValue(null, null);
    public final Object injectedValue;
    public final Boolean useInput;

    public InjectValue(Object injectedValue, Boolean useInput) {
        this.injectedValue = injectedValue;
        this.useInput = useInput;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact class, not instanceof.
        if (obj.getClass() != InjectValue.class) {
            return false;
        }
        InjectValue injectValue = (InjectValue) obj;
        Boolean otherUseInput = injectValue.useInput;
        Boolean ownUseInput = this.useInput;
        // Compares useInput first, then the value; in both, two nulls match and otherwise equals
        // decides.
        if (ownUseInput == null ? otherUseInput == null : ownUseInput.equals(otherUseInput)) {
            Object otherValue = injectValue.injectedValue;
            Object ownValue = this.injectedValue;
            if (ownValue == null) {
                return otherValue == null;
            }
            return ownValue.equals(otherValue);
        }
        return false;
    }

    /**
     * Value hash plus 1, plus the flag's hash if set: value hash 7 and TRUE give 7 + 1 + 1231 =
     * 1239; both fields null give 1.
     */
    @Override
    public final int hashCode() {
        int i;
        Object obj = this.injectedValue;
        if (obj == null) {
            i = 1;
        } else {
            i = obj.hashCode() + 1;
        }
        Boolean bool = this.useInput;
        if (bool != null) {
            return bool.hashCode() + i;
        }
        return i;
    }

    @Override
    public final String toString() {
        return String.format("JacksonInject.Value(id=%s,useInput=%s)", this.injectedValue, this.useInput);
    }
}

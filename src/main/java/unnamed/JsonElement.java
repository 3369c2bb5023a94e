/*
 * Base for JSON values that gives a neutral default for every accessor, so a subclass overrides
 * only what applies to it. Iterators are empty, size is 0, lookups return null, and numeric
 * accessors return zero. hasMember is derived from getMember and isContainer from getType, so
 * overriding those two keeps both derived answers consistent. Iterating an element walks
 * elementIterator.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class JsonElement extends AbstractSerializer implements ScreenModelSource, Iterable {
    public JsonElement() {}

    public Iterator elementIterator() {
        return ClassNames.EMPTY_ITERATOR;
    }

    public Iterator entryIterator() {
        return ClassNames.EMPTY_ITERATOR;
    }

    public Iterator keyIterator() {
        return ClassNames.EMPTY_ITERATOR;
    }

    public Set keySet() {
        return Collections.emptySet();
    }

    public boolean isEmpty() {
        return true;
    }

    public int size() {
        return 0;
    }

    public JsonElement getMember(String str) {
        return null;
    }

    public JsonElement getElement(int i) {
        return null;
    }

    /**
     * The default is ARRAY, so isContainer is true for any subclass that doesn't override this.
     */
    public JsonType getType() {
        return JsonType.ARRAY;
    }

    public boolean hasMember(String str) {
        // Counts a member as present when its lookup is non-null.
        return getMember(str) != null;
    }

    public final boolean isContainer() {
        JsonType type = getType();
        return type == JsonType.OBJECT || type == JsonType.ARRAY;
    }

    /**
     * The default returns null here, while getAsString returns a non-null default.
     */
    public String getAsStringOrNull() {
        return null;
    }

    public String getAsString() {
        return "";
    }

    public boolean isPrimitiveValue() {
        // Decided by class, not by getType, so a subclass of ValueElement counts whatever type it
        // reports.
        return this instanceof ValueElement;
    }

    public Number getAsNumber() {
        return null;
    }

    public double getAsDouble() {
        return 0.0d;
    }

    public BigInteger getAsBigInteger() {
        return BigInteger.ZERO;
    }

    public BigDecimal getAsBigDecimal() {
        return BigDecimal.ZERO;
    }

    public byte[] getAsBytes() {
        return null;
    }

    public JsonElement getNullElement() {
        // Returns the shared MissingElement singleton instead of null.
        return MissingElement.INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return elementIterator();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity by default, matching the inherited hashCode; value subclasses must
        // override both together.
        return obj == this;
    }

    public JsonElement getAsJsonElement() {
        return this;
    }

    /**
     * The int argument is ignored.
     */
    public JsonElement(int i) {}
}

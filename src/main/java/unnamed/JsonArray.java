package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An ordered list of {@link JsonElement}s.
 */
public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
    public final ArrayList<JsonElement> elements;

    /** Creates an empty JsonArray. */
    public JsonArray() {
        elements = new ArrayList<>();
    }

    /**
     * Creates an empty JsonArray with the given initial capacity.
     *
     * @param capacity initial capacity.
     */
    public JsonArray(int capacity) {
        elements = new ArrayList<>(capacity);
    }

    @Override
    public boolean getAsBoolean() {
        return getSingleElement().getAsBoolean();
    }

    @Override
    public Number getAsNumber() {
        return getSingleElement().getAsNumber();
    }

    @Override
    public String getAsString() {
        return getSingleElement().getAsString();
    }

    @Override
    public int getAsInt() {
        return getSingleElement().getAsInt();
    }

    @Override
    public long getAsLong() {
        return getSingleElement().getAsLong();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof JsonArray && ((JsonArray) obj).elements.equals(elements));
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    /**
     * Returns an iterator over the elements in the order they were added.
     */
    @Override
    public Iterator<JsonElement> iterator() {
        return elements.iterator();
    }

    /**
     * Adds an element to the end of the array; {@code null} is stored as the JSON null element.
     */
    public void addElement(JsonElement element) {
        if (element == null) {
            element = JsonNull.INSTANCE;
        }
        elements.add(element);
    }

    /**
     * Adds a string to the end of the array; {@code null} is stored as the JSON null element.
     */
    public void addString(String string) {
        JsonElement element = (string == null) ? JsonNull.INSTANCE : new AttributeValue(string);
        elements.add(element);
    }

    public JsonElement getSingleElement() {
        int size = elements.size();
        if (size == 1) {
            return elements.get(0);
        }
        CoroutineErrors.fail(ComposeErrors.concat(size, "Array must have size 1, but has size "));
        return null;
    }
}

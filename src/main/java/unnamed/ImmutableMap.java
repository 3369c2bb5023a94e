/*
 * A read-only Map whose state lives in PackedImmutableMap. The view builders, isEmpty and toString
 * cast this to that class and read its keysAndValues and entryCount. The key, entry and value
 * views are created on first use and kept in transient fields, which are null again after
 * deserialization and get rebuilt when next needed. Lookups go through the abstract get, while
 * clear, put, putAll and remove throw UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMap implements Map, Serializable {
  public transient KeySetView keySetView;
  public transient ArrayStorage entrySetView;
  public transient InterleavedEntryList valuesView;

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean containsKey(final Object key) {
    // Relies on get returning null for a missing key, so a key mapped to null also reports false.
    return get(key) != null;
  }

  @Override
  public final boolean containsValue(final Object value) {
    Collection valuesView = this.valuesView;
    if (valuesView == null) {
      // The values view is built with 1 over keysAndValues, while the key view uses 0.
      valuesView = (this.valuesView = new InterleavedEntryList(((PackedImmutableMap) this).keysAndValues, 1, ((PackedImmutableMap) this).entryCount));
    }
    return valuesView.contains(value);
  }

  @Override
  public final Set entrySet() {
    ArrayStorage entrySetView = this.entrySetView;
    if (entrySetView == null) {
      entrySetView = (this.entrySetView = new ArrayStorage((PackedImmutableMap) this, ((PackedImmutableMap) this).keysAndValues, ((PackedImmutableMap) this).entryCount));
    }
    return entrySetView;
  }

  @Override
  public final boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof Map)) {
      return false;
    }
    final Map map = (Map) o;
    // Compares entry sets, so any Map with the same mappings is equal, whatever its class.
    return entrySet().equals(map.entrySet());
  }

  @Override
  public final Object getOrDefault(final Object key, final Object defaultValue) {
    final Object value = this.get(key);
    // A key mapped to null yields defaultValue, just as a missing key does.
    return (value != null) ? value : defaultValue;
  }

  @Override
  public final int hashCode() {
    Set entrySetView = this.entrySetView;
    if (entrySetView == null) {
      entrySetView = (this.entrySetView = new ArrayStorage((PackedImmutableMap) this, ((PackedImmutableMap) this).keysAndValues, ((PackedImmutableMap) this).entryCount));
    }
    int n = 0;
    // Sums the entry hash codes, counting a null entry as 0, so the order of the entries does not
    // change the result.
    for (final Object entry : entrySetView) {
      int hashCode;
      if (entry != null) {
        hashCode = entry.hashCode();
      } else {
        hashCode = 0;
      }
      n += hashCode;
    }
    return n;
  }

  @Override
  public final boolean isEmpty() {
    return ((PackedImmutableMap) this).size() == 0;
  }

  @Override
  public final Set keySet() {
    KeySetView keySetView = this.keySetView;
    if (keySetView == null) {
      keySetView = new KeySetView((PackedImmutableMap) this, new InterleavedEntryList(((PackedImmutableMap) this).keysAndValues, 0, ((PackedImmutableMap) this).entryCount));
      return (Set) (this.keySetView = keySetView);
    }
    return (Set) keySetView;
  }

  @Override
  public final Object put(final Object key, final Object value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void putAll(final Map map) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object remove(final Object key) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final String toString() {
    final int size = ((PackedImmutableMap) this).entryCount;
    if (size >= 0) {
      // Reserves 8 characters per entry, capped at 2^30 so that a huge count cannot overflow int.
      // For example, 3 entries start with capacity 24.
      final StringBuilder sb = new StringBuilder((int) Math.min(((long) size) * 8L, 1073741824L));
      sb.append('{');
      boolean b = true;
      for (final Map.Entry entry : (Iterable<Map.Entry>) (ArrayStorage) this.entrySet()) {
        if (!b) {
          sb.append(", ");
        }
        sb.append(entry.getKey());
        sb.append('=');
        sb.append(entry.getValue());
        b = false;
      }
      sb.append('}');
      return sb.toString();
    }
    // A negative entryCount is reported through Errors.fail, with the count in the message.
    Errors.fail(ComposeErrors.format(size, "size cannot be negative but was: "));
    return null;
  }

  @Override
  public final Collection values() {
    InterleavedEntryList valuesView = this.valuesView;
    if (valuesView == null) {
      valuesView = (this.valuesView = new InterleavedEntryList(((PackedImmutableMap) this).keysAndValues, 1, ((PackedImmutableMap) this).entryCount));
    }
    return valuesView;
  }

  /**
   * Subclasses must return null for an absent key, because containsKey and getOrDefault read null
   * as absence.
   */
  @Override
  public abstract Object get(Object key);
}

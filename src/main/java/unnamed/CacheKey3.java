/*
 * Wraps a string as a hash key whose equality compares only that string; hashCode XORs the
 * string's hash with the hash of KeyNamespace.DEFAULT, which is the same for every instance, so
 * equal keys still hash equally.
 */
package unnamed;

public final class CacheKey3 {
  public final String key;

  public CacheKey3(String key) {
    KeyNamespace namespace = KeyNamespace.DEFAULT;
    this.key = key;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof CacheKey3) {
      CacheKey3 that = (CacheKey3) other;
      KeyNamespace namespace = KeyNamespace.DEFAULT;
      return key.equals(that.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int namespaceHash = KeyNamespace.DEFAULT.hashCode();
    return key.hashCode() ^ namespaceHash;
  }
}

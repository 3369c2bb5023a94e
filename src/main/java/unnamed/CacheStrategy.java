/*
 * Declares four cache strategy constants that carry no fields or behaviour of their own.
 */
package unnamed;

public enum CacheStrategy {
  DELEGATING,
  PROPERTIES,
  HEURISTIC,
  REQUIRE_MODE;
}

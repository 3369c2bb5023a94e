/*
 * Adapts one of two static CacheWindowLogic helpers to a two-argument callback. The logic and
 * scope captured at construction go to the helper with the two boxed ints from each call. A mode
 * byte, fixed at construction, picks which helper runs.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.CacheWindowLogic;
import androidx.compose.foundation.lazy.layout.CacheWindowScope;

public final class CacheWindowFunction
    implements Function2 {

  public final byte mode;
  public final CacheWindowLogic logic;
  public final CacheWindowScope scope;

  @Override
  public final Object invoke(Object value1,
      Object value2) {
    byte currentMode = this.mode;
    CacheWindowScope currentScope = this.scope;
    CacheWindowLogic currentLogic = this.logic;
    // Both arguments must be Integers; anything else fails the cast, and null fails the unboxing.
    int first = (Integer) value1;
    int second = (Integer) value2;

    // Only mode 0 routes to b; any other mode, such as 1 or -1, routes to a.
    switch (currentMode) {
      case 0:
        return CacheWindowLogic.b(
          currentLogic,
          currentScope,
          first,
          second);
      default:
        return CacheWindowLogic.a(
          currentLogic,
          currentScope,
          first,
          second);
    }
  }

  public CacheWindowFunction(
      CacheWindowLogic logic,
      CacheWindowScope scope,
      byte mode) {
    this.mode = mode;
    this.logic = logic;
    this.scope = scope;
  }
}

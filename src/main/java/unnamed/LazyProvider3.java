/*
 * Looks up a list by name; wrapRequest combines this provider, SelectorDefaults.BASE and the given
 * options into a MatchSelector.
 */
package unnamed;

import java.util.List;

public interface LazyProvider3 {
  List lookup(String name);

  DefaultLookupProvider DEFAULT = new DefaultLookupProvider();

  default MatchSelector wrapRequest(SelectorOptions selector) {
    return new MatchSelector(
        SelectorDefaults.BASE, this, selector);
  }
}

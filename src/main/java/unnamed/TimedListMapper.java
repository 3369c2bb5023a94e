/*
 * Turns each incoming list into a wrapped TimedListFlow that shares the mapper's fixed page size
 * and time window.
 */
package unnamed;

import java.util.List;

public final class TimedListMapper implements MappingFunction {

  public final long windowMillis;
  public final int pageSize;

  @Override
  public final AdRequest apply(Object input) {
    // The input must be a List; anything else fails the cast.
    final List list = (List) input;
    return FlowHelper.wrap(
      new TimedListFlow(
        list,
        this.pageSize,
        this.windowMillis));
  }

  /**
   * The constructor takes the page size first and then the window, the same order the flow
   * receives them.
   */
  public TimedListMapper(
      int pageSize,
      long windowMillis) {
    this.pageSize = pageSize;
    this.windowMillis = windowMillis;
  }
}

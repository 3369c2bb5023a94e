/*
 * Carries the suspended state of WeakMemoizingFactory.remove, a key and an iterator kept between
 * resumptions. On resume it records the result, marks the label, and calls remove again with null
 * arguments and itself.
 */
package unnamed;

import java.util.Iterator;

public final class GroupingContinuation extends l92 {
   public String key;
   public Iterator iterator;
   public Object result;
   public int label;
   public final WeakMemoizingFactory owner;

   public GroupingContinuation(WeakMemoizingFactory owner, l92 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.remove(null, null, this);
   }
}

/*
 * Adapts a java.util.ArrayList to AbstractArrayList. Each read and write is passed to the wrapped
 * list after the index is checked against this view, so changes land in the shared list and anyone
 * else holding it sees them. Iterators are ReversedListIterator instances built over this view,
 * not over the list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class ArrayListView extends AbstractArrayList {
   public final ArrayList items;

   public ArrayListView(ArrayList items) {
      super(0);
      this.items = items;
   }

   @Override
   public final void add(int index, Object value) {
      // checkPositionIndex returns the index it accepted, and that index is used for the
      // insertion; the get, remove and set calls below use checkElementIndex instead.
      this.items.add(IndexUtils.checkPositionIndex(index, this), value);
   }

   @Override
   public final void clear() {
      this.items.clear();
   }

   @Override
   public final Object get(int index) {
      return this.items.get(IndexUtils.checkElementIndex(index, this));
   }

   @Override
   public final int getSize() {
      // Size is read live from the wrapped list, so the index checks always use its current
      // length.
      return this.items.size();
   }

   @Override
   public final Iterator iterator() {
      return new ReversedListIterator(this, 0);
   }

   @Override
   public final ListIterator listIterator() {
      return new ReversedListIterator(this, 0);
   }

   @Override
   public final Object removeAt(int index) {
      return this.items.remove(IndexUtils.checkElementIndex(index, this));
   }

   @Override
   public final Object set(int index, Object value) {
      return this.items.set(IndexUtils.checkElementIndex(index, this), value);
   }

   @Override
   public final ListIterator listIterator(int index) {
      return new ReversedListIterator(this, index);
   }
}

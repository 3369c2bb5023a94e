/*
 * Presents one key of an ArrayMap as a Map.Entry. The key is fixed at construction, while the
 * cached slot index is rechecked before each array access. When the owner reports a backing map,
 * reads and writes go to that map by key and the index is not used.
 */
package unnamed;

import java.util.Map;

public final class MapEntryView extends AbstractMapEntry {
   public final ArrayMap owner;
   public final Object key;
   public int index;

   public MapEntryView(ArrayMap owner, int index) {
      super((byte)1, false);
      this.owner = owner;
      Object sentinel = ArrayMap.SENTINEL;
      this.key = owner.getKeys()[index];
      this.index = index;
   }

   public final void refreshIndex() {
      // Looks the key up again when the cached slot is -1, is past the owner's size, or no longer
      // holds this key; below, a -1 result is treated as a removed key.
      if (this.index == -1 || this.index >= this.owner.size() || !ObjectsUtil.equal(this.key, this.owner.getKeys()[this.index])) {
         Object sentinel = ArrayMap.SENTINEL;
         this.index = this.owner.indexOf(this.key);
      }
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      ArrayMap owner = this.owner;
      Map backing = owner.getBackingMap();
      if (backing != null) {
         return backing.get(this.key);
      } else {
         this.refreshIndex();
         // A key that is no longer present reads as null.
         if (this.index == -1) {
            return null;
         } else {
            return owner.getValues()[this.index];
         }
      }
   }

   @Override
   public final Object setValue(Object value) {
      ArrayMap owner = this.owner;
      Map backing = owner.getBackingMap();
      if (backing != null) {
         return backing.put(this.key, value);
      } else {
         this.refreshIndex();
         // A removed key is put back into the owner, and null is returned because there was no
         // current value to replace.
         if (this.index == -1) {
            owner.put(this.key, value);
            return null;
         } else {
            Object previous = owner.getValues()[this.index];
            owner.getValues()[this.index] = value;
            return previous;
         }
      }
   }
}

/*
 * Defines an abstract map whose entries, keys and values properties each build a new view over
 * this map on every access, leaving size to subclasses.
 */
package unnamed

import java.util.AbstractMap

public abstract class AbstractMapView : AbstractMap<Any?, Any?>() {
    public override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = EntrySetView(this, 0.toByte())

    public override val keys: MutableSet<Any?>
        get() = KeySetView(this, 0.toByte())

    public override val values: MutableCollection<Any?>
        get() = CollectionView(this, 1.toByte())

    public abstract override val size: Int
}

/*
 * Read-only collection whose removeAt, setAt and applyUpdate each return a PersistentList;
 * builder() gives a PersistentListBuilder.
 */
package unnamed

interface PersistentList<T> : ImmutableElements<T>, Collection<T> {
    override fun builder(): PersistentListBuilder<T>

    fun applyUpdate(update: ListUpdate): PersistentList<T>

    fun removeAt(
        index: Int
    ): PersistentList<T>

    fun setAt(index: Int, element: T): PersistentList<T>
}

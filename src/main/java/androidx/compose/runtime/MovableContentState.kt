/*
 * Wraps the slot table of a piece of movable content and pulls out the states of movable content
 * nested inside it. extractNestedStates keeps only the references whose anchors this table owns
 * and sorts them by anchor index. It then opens one writer and walks forward through the groups,
 * stopping at each anchor to extract state into a map keyed by reference. The two SlotWriter
 * helpers only end, skip or start groups, so the writer only moves forward, which is why the
 * references must be visited in ascending anchor order.
 */
package androidx.compose.runtime

import androidx.compose.runtime.collection.sortedBy
import collections.ElementList
import collections.ElementMap
import collections.MutableElementList
import collections.emptyElementMap
import collections.mutableElementMapOf

/**
 * Holds the [SlotTable] of movable content and extracts the states of the movable content
 * nested in it.
 */
@InternalComposeApi
class MovableContentState(internal val slotTable: SlotTable) {

    internal fun extractNestedStates(
        applier: Applier<*>,
        references: ElementList<MovableContentStateReference>
    ): ElementMap<MovableContentStateReference, Any?> {
        // Only pull state from references whose anchors are owned by this slot table
        var essentialReferences: ElementList<MovableContentStateReference> = references
        // The caller's list is used as-is unless some reference is not owned. At the first such
        // reference, a new list is built with only the owned ones and the scan stops.
        for (index in 0 until references.size) {
            val reference = references.content[index] as MovableContentStateReference
            if (!slotTable.ownsAnchor(reference.anchor)) {
                val ownedReferences = MutableElementList<MovableContentStateReference>()
                for (candidateIndex in 0 until references.size) {
                    val candidate = references.content[candidateIndex] as MovableContentStateReference
                    if (slotTable.ownsAnchor(candidate.anchor)) {
                        ownedReferences.add(candidate)
                    }
                }
                essentialReferences = ownedReferences
                break
            }
        }
        val referencesByAnchor = essentialReferences.sortedBy { reference ->
            slotTable.anchorIndex(reference.anchor)
        }

        // With nothing to extract, no writer is opened.
        if (referencesByAnchor.isEmpty())
            return emptyElementMap()

        return mutableElementMapOf<MovableContentStateReference, Any?>().also { states ->
            val writer = slotTable.openWriter()
            try {
                for (index in 0 until referencesByAnchor.size) {
                    val reference = referencesByAnchor.content[index] as MovableContentStateReference

                    // Move the writer to the item to extract.
                    val anchorIndex = writer.anchorIndex(reference.anchor)
                    // Close the groups that end before the parent, open the chain down to the
                    // parent, then step over its children to the anchor. For example, with anchor
                    // 10 and parent 7, the writer stands at 8 and advanceBy(2) lands on 10.
                    val parent = writer.parent(anchorIndex)
                    writer.closeToGroupContaining(parent)
                    writer.openParent(parent)
                    writer.advanceBy(anchorIndex - writer.currentGroup)

                    // Extract the state and add it to the states map.
                    val state = extractMovableContentAtCurrent(
                        reference.composition,
                        reference,
                        writer,
                        applier
                    )
                    states[reference] = state
                }
                // Every group end is at most Int.MAX_VALUE, so this ends every open group until
                // the writer is back at the root.
                writer.closeToGroupContaining(Int.MAX_VALUE)
            } catch (e: Throwable) {
                // A failed extraction closes the writer with false and rethrows. close(true) runs
                // only after every reference was extracted.
                writer.close(false)
                throw e
            }
            writer.close(true)
        }
    }

    /**
     * While the writer is inside a group that ends at or before index, that group cannot contain
     * index, so it is finished and ended.
     */
    private fun SlotWriter.closeToGroupContaining(index: Int) {
        while (parent >= 0 && currentGroupEnd <= index) {
            skipToGroupEnd()
            endGroup()
        }
    }

    private fun SlotWriter.openParent(index: Int) {
        // Close the groups that do not contain the index.
        closeToGroupContaining(index)

        // Open group if it is not open
        while (currentGroup != index && !isGroupEnd) {
            // A target before nextGroup lies inside the current group, so enter it; otherwise skip
            // the whole group.
            if (index < nextGroup) {
                startGroup()
            } else {
                skipGroup()
            }
        }

        // Reaching the parent's end without landing on index means the table does not have the
        // expected shape. The final startGroup opens the target so its children can be walked.
        if (currentGroup != index) composeImmediateRuntimeError("Unexpected slot table structure")
        startGroup()
    }
}

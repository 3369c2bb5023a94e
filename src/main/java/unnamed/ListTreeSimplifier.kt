package unnamed

import java.util.ArrayList

/**
 * Utility to flatten a list of [TreeNode]s into a single [TreeNode].
 */
object ListTreeSimplifier {

    /**
     * Entry point to flatten a list of tree nodes.
     *
     * @param list The list of nodes to simplify.
     *
     * @return The merged node.
     */
    fun simplify(list: List<TreeNode>): TreeNode {
        var res = TreeNode(emptyList(), emptyList())
        val buffer = ArrayList<List<TreeItem>>()

        // The walk runs last to first. Childless nodes are buffered, and each node with children
        // is combined with everything after it.
        for (tree in list.asReversed()) {
            if (tree.children.isEmpty()) {
                buffer.add(tree.items)
            } else {
                res = flushBuffer(buffer, res)
                res = combine(tree, res)
            }
        }
        return flushBuffer(buffer, res)
    }

    /**
     * Joins the accumulated item lists into one [TreeNode]
     * and combines it with the current node.
     *
     * @param buffer The mutable list of accumulated item lists.
     *              This list is [cleared][ArrayList.clear] after processing.
     * @param ref The reference node with which the buffered items
     *              will be combined.
     *
     * @return The updated [TreeNode], or [ref] if the buffer is empty.
     */
    fun flushBuffer(buffer: ArrayList<List<TreeItem>>, ref: TreeNode): TreeNode {
        // With nothing buffered, ref is returned unchanged.
        if (buffer.isEmpty()) return ref

        val infoRowList = buildList {
            // The buffer was filled in reverse, so reading it reversed restores the input order.
            // For input [A, B], the buffer holds [B, A] and the merged items are A then B.
            buffer.asReversed().forEach { items ->
                addAll(items)
            }
        }
        val res = combine(TreeNode(infoRowList, emptyList()), ref)
        buffer.clear()
        return res
    }

    /**
     * Prepends and/or appends [TreeItem]s to a [TreeNode].
     *
     * @param prepend A list of [TreeItem]s to add before the node's items.
     * @param prependGroup An optional [ArrayList] of [TreeItem]s to wrap in an
     * [ItemGroup]; if the first item of the node is also an [ItemGroup] this
     * group will be added to it.
     * @param append A list of [TreeItem]s to add after the node's items.
     * @param li The original [TreeNode] to be enriched.
     *
     * @return A new [TreeNode] with the prepended and/or
     * appended items.
     */
    fun prependAndAppend(
        prepend: List<TreeItem>,
        prependGroup: ArrayList<TreeItem>?,
        append: ArrayList<TreeItem>,
        li: TreeNode
    ): TreeNode = with(li) {
        val firstItem = items.firstOrNull()
        val newList = buildList {
            addAll(prepend)

            if (prependGroup == null) {
                addAll(items)
            } else if (firstItem is ItemGroup) {
                // The first group absorbs prependGroup's items after its own. The remaining items
                // are copied from index 1 on.
                add(ItemGroup(firstItem.items + prependGroup))

                for (idx in 1 until items.size)
                    add(items[idx])
            } else {
                add(ItemGroup(prependGroup))
                addAll(items)
            }
            addAll(append)
        }

        TreeNode(
            items = newList,
            children = children
        )
    }

    /**
     * Combines two nodes recursively, merging their items while maintaining the hierarchy.
     *
     * @param li First node
     * @param ref Node being combined
     *
     * @return A new [TreeNode] representing the combined structure.
     */
    fun combine(li: TreeNode, ref: TreeNode): TreeNode {
        val res = ArrayList<TreeItem>()
        val tmp = ArrayList<TreeItem>()
        var buffer: ArrayList<TreeItem>? = null

        for (item in li.items) {
            when {
                // Items from consecutive ItemGroups collect into one pending group.
                item is ItemGroup -> {
                    if (buffer == null) {
                        buffer = ArrayList(item.items)
                    } else {
                        buffer.addAll(item.items)
                    }
                }

                // Leaves are held back and emitted only after a pending group.
                item is ItemLeaf -> tmp.add(item)
                else -> {
                    // Held leaves are flushed only along with a pending group. Without a group
                    // they stay in tmp until the end.
                    if (buffer != null) {
                        res.add(ItemGroup(buffer))
                        res.addAll(tmp)
                        tmp.clear()
                        buffer = null
                    }
                    res.add(item)
                }
            }
        }

        val combinedChildTrees = li.children.flatMap { node ->
            val combined = combine(node, ref)
            // A child that merges to no items is replaced by its own children, unless it has none.
            if (combined.items.isEmpty()) {
                when {
                    combined.children.isEmpty() -> listOf(combined)
                    else -> combined.children
                }
            } else {
                listOf(combined)
            }
        }

        var children: List<TreeNode> = combinedChildTrees
        if (combinedChildTrees.isEmpty()) {
            // Without children of its own, the node's items are merged into the reference node
            if (ref.items.isNotEmpty()) {
                return prependAndAppend(
                    prepend = res,
                    prependGroup = buffer,
                    append = tmp,
                    li = ref
                )
            }
            // With no children and no ref items, the node takes ref's children.
            children = ref.children
        }

        if (buffer != null || res.isEmpty()) {
            // A pending group, or an empty item list, is pushed down into every child, so it joins
            // a child's leading ItemGroup instead of sitting above it.
            if (children.any { it.items.firstOrNull() is ItemGroup }) {
                return TreeNode(
                    items = res,
                    children = children.map {
                        prependAndAppend(
                            prepend = emptyList(),
                            prependGroup = buffer,
                            append = tmp,
                            li = it
                        )
                    }
                )
            }
        }

        // Otherwise the pending group comes first at the end, then the held leaves.
        if (buffer != null) res.add(ItemGroup(buffer))
        res.addAll(tmp)

        return TreeNode(
            items = res,
            children = children
        )
    }
}

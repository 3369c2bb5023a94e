/*
 * Finds the longest string from a fixed set that starts at a given input position, then passes it
 * to a ValueAssigner. The constructor builds a trie with one-character edges, rejecting empty and
 * repeated strings. It then merges chains of single-child non-terminal nodes into longer labels.
 * parseValue walks the trie from initialIndex, remembers the last terminal node reached, and
 * returns the match's end index or a ParseFailure.
 */
package unnamed

class StringTrieMatcher(possibleValues: Collection<String>,
                        private val valueParser: ValueAssigner,
                        private val sourceName: String): ParseOperation {
    private val root = TrieNode()

    init {
        for (possibleValue in possibleValues) {
            if (possibleValue.length <= 0) Failures.illegalState("Found an empty string in $sourceName")

            var currentNode = root

            for (char in possibleValue) {
                val children = currentNode.children
                // Children stay sorted by label so binary search works. A negative result encodes
                // the insertion point as -index - 1, and inserting there keeps the list sorted.
                val index = children.binarySearchBy(char.toString()) { it.first }

                if (index < 0) {
                    currentNode = TrieNode()
                    children.add(-index - 1, Pair(char.toString(), currentNode))
                } else {
                    currentNode = children[index].second
                }
            }

            // A terminal node here means the same string was already inserted.
            if (currentNode.isTerminal) Failures.illegalState("The string '$possibleValue' was passed several times")

            currentNode.isTerminal = true
        }

        compressNodes(root)
    }

    // Label compression: a non-terminal node with a single child is merged into its parent's label
    private fun compressNodes(node: TrieNode) {
        // Children are compressed first, so the chain a, b, c for a sole string abc collapses
        // bottom-up into one edge labelled abc.
        for ((_, childNode) in node.children)
            compressNodes(childNode)

        val newNodes = mutableListOf<Pair<String, TrieNode>>()

        for ((label, childNode) in node.children)
            // Terminal nodes are never merged, since that would drop the end of a shorter string
            // such as ab when abc is also present.
            if (!childNode.isTerminal && childNode.children.size == 1) {
                val (childLbl, grandchild) = childNode.children.first()

                newNodes += Pair(label + childLbl, grandchild)
            } else newNodes += Pair(label, childNode)

        node.children.clear()
        node.children.addAll(newNodes.sortedBy { it.first })
    }

    override fun parseValue(context: ParseContext, rest: String, initialIndex: Int): Any? {
        var currentIndex: Int = initialIndex

        var currentMatched: Int? = null

        var currentMatchNode = root

        // The bound is inclusive, so a terminal reached exactly at the end of the input is still
        // recorded.
        m@while (currentIndex <= rest.length) {
            if (currentMatchNode.isTerminal) currentMatched = currentIndex

            for ((label, nextNode) in currentMatchNode.children)
                if (rest.startsWith(label, startIndex = currentIndex)) {
                    currentMatchNode = nextNode
                    currentIndex += label.length

                    continue@m
                }

            break
        }

        return if (currentMatched != null) {
            val matched = rest.substring(startIndex = initialIndex, endIndex = currentMatched)

            // A null result from assign means success, and the index just past the match is
            // returned.
            val conflict = valueParser.assign(context, matched) ?: return currentMatched

            ParseFailure(initialIndex, AssignmentConflict(conflict, matched, valueParser))
        } else {
            ParseFailure(initialIndex) {
                "Expected one of the strings in $sourceName but got ${rest.substring(initialIndex, currentIndex)}"
            }
        }
    }
}

/*
 * Groups child destinations in a NodeStore and delegates storage, lookup and deep-link resolution
 * to it. The graph itself adds value equality, hashing, iteration and route search.
 * findNodeByRoute walks down into nested graphs and up through parents, passing the graph it came
 * from as lastVisited so that graph is not searched again. toString reports the start destination,
 * falling back to its route, then its name, then a hex id.
 */
package unnamed

/**
 * `NavGraph` is a [NavDestination] that holds child destinations and a start destination.
 */
public open class NavGraph(
    navigatorProvider: Navigator<out NavGraph>,
) : NavDestination(navigatorProvider), Iterable<NavDestination> {
    @JvmField
    public val nodes: NodeStore = NodeStore(this)

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is NavGraph) return false
        val thisNodes = nodes
        val otherNodes = other.nodes
        // Graphs are equal only if the base destinations are equal, both hold the same number of
        // children with the same start id, and each child equals the other graph's child stored
        // under the same id.
        return super.equals(other) &&
            thisNodes.destinations.size() == otherNodes.destinations.size() &&
            thisNodes.startId == otherNodes.startId &&
            thisNodes.destinations.valueIterator().asSequence()
                .all { it == otherNodes.destinations[it.impl.id] }
    }

    final override fun hashCode(): Int {
        val nodes = nodes
        // Folds the start id, then each key and value hash in stored order; for start id 1 and one
        // child with key 5 and hash 7 the result is 31*1+5=36, then 31*36+7=1123.
        var result = nodes.startId
        val destinations = nodes.destinations
        val size = destinations.size()
        for (i in 0 until size) {
            result = 31 * result + destinations.keyAt(i)
            result = 31 * result + destinations.valueAt(i).hashCode()
        }
        return result
    }

    final override fun iterator(): Iterator<NavDestination> = NodeIterator(nodes)

    final override fun findNode(request: NavDeepLinkRequest): DeepLinkMatch? {
        val superMatch = super.findNode(request)

        // The false flag means no child is skipped here, unlike findNodeExcluding, which passes
        // true with the child to skip.
        return nodes.resolveMatch(superMatch, request, false, nodes.graph)
    }

    /**
     * Matches [request] against this graph and its children, skipping [excludedChild].
     */
    public fun findNodeExcluding(
        request: NavDeepLinkRequest,
        excludedChild: NavDestination,
    ): DeepLinkMatch? {
        val superMatch = super.findNode(request)

        return nodes.resolveMatch(superMatch, request, true, excludedChild)
    }

    /**
     * Returns the best match for [route] among this graph, its children except [lastVisited]
     * and, when [searchChildren] is set, its parent.
     */
    public fun findNodeByRoute(
        route: String,
        searchChildren: Boolean,
        lastVisited: NavDestination,
    ): DeepLinkMatch? {
        val graph = nodes.graph
        val ownMatch = graph.impl.matchRoute(route)
        val childMatches = ArrayList<DeepLinkMatch>()
        for (child in graph) {
            var childMatch: DeepLinkMatch? = null
            if (child != lastVisited) {
                childMatch = if (child is NavGraph) {
                    // Nested graphs are searched without climbing to their parent, and they
                    // receive this graph as lastVisited.
                    child.findNodeByRoute(route, false, graph)
                } else {
                    child.impl.matchRoute(route)
                }
            }
            if (childMatch != null) {
                childMatches.add(childMatch)
            }
        }
        // maxOrNull keeps the greatest match under DeepLinkMatch's ordering, or null when no child
        // matched.
        val bestChildMatch = childMatches.maxOrNull()
        val parent = graph.parent
        // The parent is asked only when searchChildren is set and the search did not just come
        // from it; passing this graph keeps the parent from descending back here.
        val parentMatch = if (parent != null && searchChildren && parent != lastVisited) {
            parent.findNodeByRoute(route, true, graph)
        } else {
            null
        }
        return listOfNotNull(ownMatch, bestChildMatch, parentMatch).maxOrNull()
    }

    final override fun toString(): String {
        val sb = StringBuilder()
        sb.append(super.toString())
        val nodes = nodes
        val startRoute = nodes.startDestinationRoute
        // A blank route counts as absent, so the lookup falls back to startId.
        val startDestination = startRoute
            ?.takeUnless(String::isBlank)
            ?.let { nodes.findByRoute(it, true) }
            ?: nodes[nodes.startId]
        sb.append(" startDestination=")
        when {
            startDestination != null -> {
                sb.append("{")
                sb.append(startDestination.toString())
                sb.append("}")
            }

            nodes.startDestinationRoute != null -> sb.append(nodes.startDestinationRoute)
            nodes.startDestinationName != null -> sb.append(nodes.startDestinationName)
            else -> {
                // With no destination found and no route or name, the id is printed as hex, so
                // start id 255 gives 0xff.
                sb.append("0x")
                sb.append(Integer.toHexString(nodes.startId))
            }
        }
        return sb.toString()
    }

    public companion object {
        public const val INITIAL_INDEX: Int = 0
    }
}

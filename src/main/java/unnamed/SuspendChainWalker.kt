package unnamed

/**
 * Lazily yields the job of every child handle attached to this job's current state.
 */
internal fun tr5.walk(): Sequence<tr5> = sequence {
    when (val state = K()) {
        is hc1 -> yield(state.e)
        is oh5 -> {
            val list = state.b() ?: return@sequence
            var node = list.f() as wd6
            // The list itself is the head, so iteration stops on wrapping back to it.
            while (node != list) {
                if (node is hc1) {
                    yield(node.e)
                }
                node = node.g()
            }
        }
    }
}

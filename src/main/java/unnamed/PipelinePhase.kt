/*
 * Names one phase of a pipeline together with its owner and handlers; new phases share one empty
 * handler list, and creating a phase checks that nothing has been added to it.
 */
package unnamed

class PipelinePhase(
    val phase: Name,
    val owner: MediaUtil
) {
    /**
     * Add handlers to a new list assigned here, never to the shared one.
     */
    var handlers: MutableList<Any?> = emptyHandlers
    var ready: Boolean = true

    init {
        check(emptyHandlers.isEmpty()) { "The shared empty array list has been modified" }
    }

    override fun toString(): String {
        return "Phase `" + phase.value + "`, " + handlers.size + " handlers"
    }

    companion object {
        val emptyHandlers = ArrayList<Any?>()
    }
}

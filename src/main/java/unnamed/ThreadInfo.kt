/*
 * A thread's name, crash flag, stack text and optional state, printed field by field.
 */
package unnamed

data class Thread(
    val name: String,
    val crashed: Boolean,
    val stack: String,
    val state: String?,
) {
    override fun toString(): String = "Thread(name=$name, crashed=$crashed, stack=$stack, state=$state)"
}

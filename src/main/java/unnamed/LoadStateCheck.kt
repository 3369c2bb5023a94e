package unnamed

/**
 * Reports a condition on the loaded value and the error held by [stateHolder];
 * [state] selects which condition is checked.
 */
class LoadStateCheck(
    private val stateHolder: StateValueHolder,
    private val state: Byte
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val valueState = stateHolder.valueState
        val pendingState = stateHolder.pendingState


        // 0: value or pending set; 1: pending set; 2: both null; any other byte: value set.
        return when (state) {
            0.toByte() -> valueState.value != null || pendingState.value != null
            1.toByte() -> pendingState.value != null
            2.toByte() -> valueState.value == null && pendingState.value == null
            else -> valueState.value != null
        }
    }
}

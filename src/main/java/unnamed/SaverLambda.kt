/*
 * A two-argument callable chosen by kind: 0 returns the state value of the second argument, which
 * must be a StateValueHolder, while 1, 2 and any other kind ignore both arguments and return fixed
 * results.
 */
package unnamed

class SaverLambda(private val kind: Byte) : (Any?, Any?) -> Any? {

    companion object {
        @JvmField val VALUE_SAVER = SaverLambda(0)
        @JvmField val FLOAT_EQUALS = SaverLambda(1)
        @JvmField val STRING_SAVER = SaverLambda(2)
        @JvmField val IDENTITY_EQUALS = SaverLambda(3)
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind.toInt()) {
            0 -> (second as StateValueHolder).state.value
            1 -> 0.0f
            2 -> LerpResult()
            else -> 1
        }
    }
}

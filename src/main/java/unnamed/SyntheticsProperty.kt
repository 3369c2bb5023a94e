package unnamed

/**
 * Reference to the `synthetics` property of [umc].
 */
internal object SyntheticsProperty {
    /**
     * Unbound reference: apply it to a [umc] instance to read that instance's `synthetics`.
     */
    val SYNTHETICS = umc::synthetics
}

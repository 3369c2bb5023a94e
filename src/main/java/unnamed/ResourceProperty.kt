package unnamed

/**
 * Reference to the `resource` property of [smc].
 */
internal object ResourceProperty {
    /**
     * Unbound reference: apply it to an [smc] instance to read that instance's `resource`.
     */
    val RESOURCE = smc::resource
}

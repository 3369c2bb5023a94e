package unnamed

data class Account3(
    val id: String,
    val name: String?,
    val additionalProperties: Map<String, Any?>
) {

    /**
     * Prints under the name Account, not Account3, so logs show the shorter name.
     */
    override fun toString(): String =
        "Account(id=$id, name=$name, additionalProperties=$additionalProperties)"

    companion object {
        // Keys that are mapped to the named properties above.
        @JvmField
        val RESERVED_PROPERTIES = arrayOf("id", "name")
    }
}

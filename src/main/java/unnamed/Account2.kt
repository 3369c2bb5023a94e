/*
 * Holds an account id, optional name and extra properties; RESPONSE_FIELDS lists id and name.
 */
package unnamed

data class Account2(
    val id: String,
    val name: String?,
    val additionalProperties: Map<String, Any>
) {
    override fun toString(): String =
        "Account(id=$id, name=$name, additionalProperties=$additionalProperties)"

    companion object {
        @JvmField
        val RESPONSE_FIELDS = arrayOf("id", "name")
    }
}

package unnamed

/** Joins the parts that are present. */
object StringUtils {
    /** [first] and [second] joined by [separator], or the one that is present; null when neither is. */
    fun joinNonNull(first: String?, separator: String, second: String?): String? =
        listOfNotNull(first, second).takeIf { it.isNotEmpty() }?.joinToString(separator)
}

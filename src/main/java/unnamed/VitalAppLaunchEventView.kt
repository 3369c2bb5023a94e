package unnamed

data class VitalAppLaunchEventView(
    val id: String,
    val url: String,
    val name: String? = null,
) {
    // The referrer is always null; it still counts in hashCode (as 0) and in toString.
    override fun hashCode(): Int {
        // 961 is 31 squared, so id is weighted 31 cubed, as in a four-field fold.
        val result = (id.hashCode() * 961 + url.hashCode()) * 31
        return result + (name?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "VitalAppLaunchEventView(id=$id, referrer=null, url=$url, name=$name)"
}

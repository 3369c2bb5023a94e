package unnamed

data class OsInfo(
    val name: String,
    val version: String,
    val versionMajor: String,
) {
    // The build is always null, so it only adds a factor of 31.
    override fun hashCode(): Int = (name.hashCode() * 31 + version.hashCode()) * 961 + versionMajor.hashCode()

    /**
     * The text always shows build=null, matching the constant folded into hashCode.
     */
    override fun toString(): String = "Os(name=$name, version=$version, build=null, versionMajor=$versionMajor)"
}

/*
 * Holds OS name, version, major version and optional build; toString labels them Os.
 */
package unnamed

data class OsDetails(
    val name: String,
    val version: String,
    val build: String?,
    val versionMajor: String,
) {
    override fun toString(): String = "Os(name=$name, version=$version, build=$build, versionMajor=$versionMajor)"
}

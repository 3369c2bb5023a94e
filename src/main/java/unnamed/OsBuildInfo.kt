/*
 * Holds optional OS build, name and version; toString labels them Os.
 */
package unnamed

data class OsBuildInfo(
    val build: String?,
    val name: String?,
    val version: String?,
) {
    override fun toString(): String = "Os(build=$build, name=$name, version=$version)"
}

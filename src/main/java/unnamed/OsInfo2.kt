/*
 * Holds optional OS build, name and version; toString prints them labelled Os.
 */
package unnamed

/**
 * The Os data holder.
 */
public data class OsInfo2(public val build: String?,
                          public val name: String?,
                          public val version: String?) {
    override fun toString(): String = "Os(build=$build, name=$name, version=$version)"
}

/*
 * Holds a fetched source, its optional MIME type and where it came from. Equality compares source
 * and mimeType by value but dataSource by identity. hashCode combines all three with the factor
 * 31, and a null mimeType counts as 0.
 */
package unnamed

public class SourceFetchResult(
    public val source: ClosableSource,
    public val mimeType: String?,
    public val dataSource: DataSourceType
) : FetchResult2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceFetchResult) return false
        return source == other.source && mimeType == other.mimeType && dataSource === other.dataSource
    }

    override fun hashCode(): Int = ((((source.hashCode() * 31) + (mimeType?.hashCode() ?: 0)) * 31) + dataSource.hashCode())

    override fun toString(): String = "SourceFetchResult(source=${source}, mimeType=${mimeType}, dataSource=${dataSource})"
}

/*
 * An immutable holder for three ad-request strings. Its equality, hashing and text output are
 * written out by hand over url, iu and cmsId.
 */
package unnamed

public class GoogleAdManagerConfigModel(
    public val url: String,
    public val iu: String,
    public val cmsId: String,
) {
    public override fun toString(): String = "GoogleAdManagerConfigModel(url=$url, iu=$iu, cmsId=$cmsId)"

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check accepts only GoogleAdManagerConfigModel instances.
        if (other !is GoogleAdManagerConfigModel) return false
        if (url != other.url) return false
        if (iu != other.iu) return false
        if (cmsId != other.cmsId) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash folds the fields in equals order with multiplier 31.
        var result = url.hashCode()
        result = 31 * result + iu.hashCode()
        result = 31 * result + cmsId.hashCode()
        return result
    }
}

package unnamed

/**
 * The consent groups of the consent manager (OneTrust category ids). An SDK may start only when
 * the user consented to its group.
 */
enum class ConsentGroup(val id: String) {
    StrictlyNecessary("C0001"),
    Performance("C0002"),
    Functional("C0003"),
    Marketing("C0004"),
    ;

    companion object {
        @JvmStatic
        fun getAll(): List<ConsentGroup> = entries
    }
}

/** The consent group an SDK belongs to. */
typealias SdkCategory = ConsentGroup

/** The consent group of the analytics SDK. */
typealias AnalyticsCategory = ConsentGroup

/** A consent group, as the consent interface asks about it. */
typealias ConsentCategory = ConsentGroup

/** How the consent for an SDK is looked up: by its own SDK id, or by its group. */
enum class ConsentCheckType {
    BY_ID,
    BY_GROUP,
}

package unnamed

/**
 * Why the account service refused a change.
 */
enum class GenericError {
    /** The country of residence may change at most twice a year. */
    MoreThanTwiceAYear,

    /** Any other refusal. */
    Unknown,
}

typealias ResponseCode = GenericError

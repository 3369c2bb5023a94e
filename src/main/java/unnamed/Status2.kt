package unnamed

/**
 * The user's age-verification status as the app store reports it (Google Play's age signals or the
 * Amazon Appstore's user age data). [Uninitialized] until the store has answered once; [Blank]
 * when the store answered without a status (the user is outside the regions the law covers).
 */
enum class Status2 {
    Uninitialized,
    Verified,
    Supervised,
    ConsentPending,
    ConsentNotGranted,
    Unknown,
    Blank,
}

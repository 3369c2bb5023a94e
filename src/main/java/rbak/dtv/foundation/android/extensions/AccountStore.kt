package rbak.dtv.foundation.android.extensions

/**
 * Supported account stores/platforms
 */
enum class AccountStore {

    /**
     * Renaming an entry changes its name and what valueOf accepts.
     */
    AMAZON,

    GOOGLE_PLAY,

    META,
}

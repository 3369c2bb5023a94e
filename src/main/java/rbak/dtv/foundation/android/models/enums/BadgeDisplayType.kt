package rbak.dtv.foundation.android.models.enums

/**
 * Tells how a badge's value string is to be interpreted.
 */
enum class BadgeDisplayType {

        /**
         * The value provided is text to be rendered in the container.
         */
        TEXT,

        /**
         * The value provided is an identifier for a known Image Asset.
         */
        IMAGE,

        /**
         * The value provided points to an Image Asset to be downloaded and Displayed
         */
        URL,

        /**
         * The value provided is an unknown type to be treated as TEXT (Fall back).
         */
        UNKNOWN
    }

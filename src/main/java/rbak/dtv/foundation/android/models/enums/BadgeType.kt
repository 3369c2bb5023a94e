package rbak.dtv.foundation.android.models.enums

import rbak.dtv.foundation.android.R

/**
 * Type enum used to determine the appropriate content to be added to the corresponding slot in the component UI.
 *
 * @param key The key that will determine this Annotation Item is to be used.
 * @param drawable An explicit Drawable.
 * @param accessibilityLabelRes What a screen reader says for an image badge; without it, the badge's name.
 */
enum class BadgeType(val key: String, val drawable: Int? = null, val accessibilityLabelRes: Int? = null) {

    // -------------------------------------------//
    // Local Badge Types                          //
    // -------------------------------------------//

    /**
     * Arbitrary Badge Type
     */
    LIVE("live"),

    /**
     * Arbitrary Badge Type
     */
    TIME_SHIFTED("player_time_shifted"),

    /**
     * Arbitrary Badge Type
     */
    CANCELED("canceled"),

    /**
     * Arbitrary Badge Type
     */
    DELAYED("delayed"),

    /**
     * Arbitrary Badge Type
     */
    NEW_EPISODE("new_episode"),

    /**
     * Arbitrary Badge Type
     */
    NEW_FILM("new_film"),

    /**
     * Arbitrary Badge Type
     */
    NEW_SEASON("new_season"),

    /**
     * Arbitrary Badge Type
     */
    NEW_SERIES("new_series"),

    /**
     * Arbitrary Badge Type
     */
    ON_NOW("on_now"),

    /**
     * Arbitrary Badge Type
     */
    REPLAY_AVAILABLE("replay_available"),

    /**
     * Arbitrary Badge Type
     */
    AWAITING_REPLAY("awaiting_replay"),

    /**
     * Arbitrary Badge Type
     */
    UNCONFIRMED("unconfirmed"),

    /**
     * Do not Render
     */
    UNDEFINED("undefined"),

    /**
     * Indicate that the program has not been aired yet.
     */
    UPCOMING("upcoming"),

    /**
     * Indicate that the region is not applicable.
     */
    GEO_RESTRICTED("geo_restricted"),

    /**
     * Indicate Info about the Episode
     */
    EPISODE_INFO("episode_info"),

    /**
     * Indicate Info about the duration of the show
     */
    DURATION("duration"),

    /**
     * Indicate the year that this show was released
     */
    YEAR("year"),

    /**
     * Indicate show name of this media asset
     */
    SHOW_NAME("show_name"),

    /**
     * The key is singular "season_count", unlike the plural constant name. Like the other local
     * types it has no drawable, and both color functions fall to their default branch for it, so
     * its fill follows BadgeStyleType.
     */
    SEASONS_COUNT("season_count"),

    /**
     * Indicate start time of this program
     */
    START_TIME("start_time"),

    /**
     * Indicate end time of this program
     */
    END_TIME("end_time"),

    /**
     * Indicate program or channel location
     */
    LOCATION("location"),

    // -------------------------------------------//
    // Contract Dictated Badge Types            //
    // -------------------------------------------//

    /**
     * Arbitrary Badge Type
     */
    SDH("SDH", R.drawable.ic_badge_sdh),

    /**
     * Arbitrary Badge Type
     */
    DOLBY_VISION("Dolby_Vision", R.drawable.ic_badge_dolby_vision),

    /**
     * Arbitrary Badge Type
     */
    ULTRA_HD("Ultra_HD", R.drawable.ic_badge_4k),

    /**
     * Arbitrary Badge Type
     */
    AD("AD", R.drawable.ic_badge_ad),

    /**
     * Arbitrary Badge Type
     */
    HLG("HLG", R.drawable.ic_badge_hlg),

    /**
     * Arbitrary Badge Type
     */
    DOLBY_SURROUND("Dolby_Surround", R.drawable.ic_badge_dolby_surround),

    /**
     * Arbitrary Badge Type
     */
    HDR10("HDR10", R.drawable.ic_badge_hdr10),

    /**
     * Arbitrary Badge Type
     */
    THREE_DEE("3D_Video", R.drawable.ic_badge_3d),

    /**
     * Arbitrary Badge Type
     */
    DOLBY("Dolby", R.drawable.ic_badge_dolby),

    /**
     * Arbitrary Badge Type
     */
    HIGH_DEFINITION("HD", R.drawable.ic_badge_hd),

    /**
     * Arbitrary Badge Type
     */
    CLOSED_CAPTIONING("CC", R.drawable.ic_badge_cc),

    /**
     * Arbitrary Badge Type
     */
    DOLBY_ATMOS("Dolby_Atmos", R.drawable.ic_badge_dolby_atmos),

    // -------------------------------------------//
    // Existing Usage Badge Types                //
    // -------------------------------------------//

    MATURITY_RATING("maturity_rating")
}

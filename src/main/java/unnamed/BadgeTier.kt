package unnamed

/**
 * The slot a badge takes in a card's badge overlay: [PRIMARY] bottom-left, where a formatted duration
 * takes its place, and [SECONDARY] top-left over the artwork.
 */
enum class BadgeTier {
    PRIMARY,
    SECONDARY,
}

/**
 * Airing and playback state (live, on now, upcoming, replay, duration) is primary; editorial and
 * schedule flags (new, canceled, delayed, unconfirmed, geo restricted) are secondary. Every other kind
 * (time, location, info, image and maturity badges) has no card slot and is not shown there.
 */
val BadgeKind.tier: BadgeTier?
    get() = when (this) {
        BadgeKind.LIVE,
        BadgeKind.ON_NOW,
        BadgeKind.TIME_SHIFTED,
        BadgeKind.UPCOMING,
        BadgeKind.REPLAY_AVAILABLE,
        BadgeKind.AWAITING_REPLAY,
        BadgeKind.DURATION -> BadgeTier.PRIMARY

        BadgeKind.NEW_EPISODE,
        BadgeKind.NEW_FILM,
        BadgeKind.NEW_SEASON,
        BadgeKind.NEW_SERIES,
        BadgeKind.CANCELED,
        BadgeKind.DELAYED,
        BadgeKind.UNCONFIRMED,
        BadgeKind.GEO_RESTRICTED -> BadgeTier.SECONDARY

        else -> null
    }

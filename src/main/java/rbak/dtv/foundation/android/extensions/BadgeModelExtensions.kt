package rbak.dtv.foundation.android.extensions

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeContentType
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.BadgeSet
import unnamed.BadgeTier
import unnamed.BadgeTone
import unnamed.Badge
import unnamed.Location
import unnamed.tier
import unnamed.toBadgeSet

/**
 * Selects the primary badge for a card.
 *
 * When [formattedDuration] is non-null, a synthetic duration badge is returned.
 * Otherwise the first [BadgeTier.PRIMARY]-tier [BadgeKind] entry is returned.
 *
 * @param formattedDuration Pre-formatted duration string (e.g. "2h 10m"). When null, falls back to
 * PRIMARY-tier selection.
 * @return The synthetic duration badge or first PRIMARY-tier badge, or null if none found.
 */
fun List<BadgeAnnotationModel>.cardPrimaryBadge(
    formattedDuration: String? = null,
): BadgeAnnotationModel? {
    // A non-null duration always wins, even when the list holds a PRIMARY-tier badge.
    if (formattedDuration != null) {
        return BadgeAnnotationModel(
            displayType = BadgeDisplayType.TEXT,
            value = formattedDuration,
            type = BadgeKind.DURATION,
        )
    }
    return firstOfTier(BadgeTier.PRIMARY)
}

/**
 * Selects the secondary badge for a card.
 *
 * Returns the first [BadgeTier.SECONDARY]-tier [BadgeKind] entry.
 *
 * @return The first [BadgeTier.SECONDARY]-tier badge, or null if none found.
 */
fun List<BadgeAnnotationModel>.cardSecondaryBadge(): BadgeAnnotationModel? =
    firstOfTier(BadgeTier.SECONDARY)

/**
 * Badges whose kind is null never match any tier. When several badges match, list order decides
 * which one is returned.
 */
private fun List<BadgeAnnotationModel>.firstOfTier(tier: BadgeTier): BadgeAnnotationModel? =
    firstOrNull { it.type?.tier == tier }

/**
 * Converts a [Location] to a [BadgeAnnotationModel] for display.
 *
 * The [Location.type] is matched to a [BadgeKind] key, ignoring case.
 *
 * @param styleType The semantic presentation style to apply.
 * @return A [BadgeAnnotationModel] suitable for display.
 */
fun Location.toBadgeAnnotation(styleType: BadgeTone = BadgeTone.DARK): BadgeAnnotationModel {
    val text = value
    // A type that is null or matches no key gives a null kind, so tier selection skips that
    // badge.
    val kind =
        type?.let { name ->
            BadgeKind.entries.find { it.key.equals(name, ignoreCase = true) }
        }
    // The local name shadows the Location property, but the right-hand side still reads the
    // property.
    val displayType = displayType.toBadgeDisplayType()
    return BadgeAnnotationModel(
        displayType = displayType,
        value = text,
        type = kind,
        style = styleType,
        fileName = extra,
    )
}

/**
 * Converts a list of [Location] to a [BadgeSet] of [BadgeAnnotationModel].
 *
 * @param styleType The semantic presentation style to apply to all badges.
 * @return A [BadgeSet] of [BadgeAnnotationModel] suitable for display.
 */
fun List<Location>?.toBadgeAnnotations(
    styleType: BadgeTone = BadgeTone.DARK,
): BadgeSet<BadgeAnnotationModel> = (this?.map { it.toBadgeAnnotation(styleType) } ?: emptyList()).toBadgeSet()

/**
 * Maps [BadgeContentType] (backend) to [BadgeDisplayType] (UI).
 */
fun BadgeContentType.toBadgeDisplayType(): BadgeDisplayType =
    when (this) {
        BadgeContentType.TEXT -> BadgeDisplayType.TEXT
        BadgeContentType.IMAGE -> BadgeDisplayType.IMAGE
        // Every other content type maps to UNKNOWN.
        BadgeContentType.URL -> BadgeDisplayType.URL
        else -> BadgeDisplayType.UNKNOWN
    }

/**
 * Converts a list of [Badge] from the video response to a [BadgeSet] of [Location] for display.
 *
 * @return A [BadgeSet] of [Location] suitable for further processing.
 */
fun List<Badge>?.toVideoBadges(): BadgeSet<Location> =
    (
        this?.map {
            // the type is matched to a BadgeKind by key when the badge is
            // converted for display.
            Location(
                type = it.type,
                value = it.value,
                displayType = BadgeContentType.fromValue(it.display),
            )
        } ?: emptyList()
    ).toBadgeSet()

/**
 * Converts a list of [Badge] from the video response to a [BadgeSet] of [BadgeAnnotationModel]
 * using light tone.
 *
 * @return A [BadgeSet] of [BadgeAnnotationModel] suitable for display.
 */
fun List<Badge>?.toVideoBadgeAnnotations(): BadgeSet<BadgeAnnotationModel> =
    this.toVideoBadges().toBadgeAnnotations(BadgeTone.LIGHT).toBadgeSet()

package rbak.dtv.foundation.android.extensions

import unnamed.ProductModel

/**
 * Accessibility description for a carousel slide: title, badges, date, header badges,
 * description, swipe hint and slide position. The middle dots in [headerBadges] become ", ";
 * [positionTemplate] is formatted with the 1-based page and the page count; blank segments
 * are dropped.
 */
fun carouselAccessibilityDescription(
    model: ProductModel,
    page: Int,
    pageCount: Int,
    badges: String,
    date: String,
    headerBadges: String,
    description: String,
    swipeHint: String,
    positionTemplate: String
): String {
    // page is 0-based, so page 2 of 5 formats the template with 3 and 5.
    val position = String.format(positionTemplate, page + 1, pageCount)

    return listOf(
        model.title.orEmpty(),
        badges,
        date,
        headerBadges.replace(MIDDLE_DOT_REGEX, SEPARATOR),
        description,
        swipeHint,
        position
    )
        .filterNot(String::isBlank)
        .joinToString(SEPARATOR)
}

private const val SEPARATOR = ", "

/**
 * Also swallows the spaces around each dot, so "HD · 4K" reads "HD, 4K" rather than "HD , 4K".
 */
private val MIDDLE_DOT_REGEX = Regex("""\s*·\s*""")

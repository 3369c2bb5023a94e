/*
 * Builds talent ProductModel fixtures for previews: a parameter provider with eight talents for
 * list layouts, plus single products for the carousel and promo layouts. Each list entry goes
 * through previewTalent, which attaches images only for a non-null URL. The carousel and promo
 * builders assemble fixed image sets and add badges or a link depending on their nullable
 * arguments. Their descriptions are written to run past the line limits they state, so truncation
 * shows in previews.
 */
package rbak.dtv.foundation.android.previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import unnamed.ProductModel
import unnamed.ActionType
import unnamed.ClipType
import unnamed.ImageEndpoint
import unnamed.LinkModel
import unnamed.Location
import unnamed.PlayableRef

class PreviewTalentsProvider : PreviewParameterProvider<PersistentList<ProductModel>> {
    /**
     * The eight entries cover input edge cases: a null image URL (3), a URL on the reserved
     * .invalid domain, which cannot resolve (5), an empty string (8), a null discipline (5) and an
     * unusually long name (4). Because previewTalent checks only for null, the empty string still
     * produces an image set.
     */
    override val values: Sequence<PersistentList<ProductModel>> = sequenceOf(
        persistentListOf(
            previewTalent("1", "Aaron Gwin", "Mountain Biking", "https://picsum.photos/seed/gwin/300"),
            previewTalent("2", "Rachel Atherton", "Downhill", "https://picsum.photos/seed/atherton/300"),
            previewTalent("3", "Bartosz Zmarzlik", "Speedway", null),
            previewTalent("4", "Wilhelmina Vanderbilt-Hollingsworth", "Cliff Diving", "https://picsum.photos/seed/cliff/300"),
            previewTalent("5", "Kai Lenny", null, "https://example.invalid/broken.jpg"),
            previewTalent("6", "Sébastien Ogier", "Rally", "https://picsum.photos/seed/ogier/300"),
            previewTalent("7", "Lucas Braathen", "Alpine Skiing", "https://picsum.photos/seed/braathen/300"),
            previewTalent("8", "Anna Gasser", "Snowboarding", ""),
        ),
    )
}

/**
 * Talent product fixtures for previews. The factories ([previewTalent],
 * [previewTalentCarouselProduct], [previewTalentPromoProduct]) let callers
 * override individual fields (country, flag, discipline, image URL, link label)
 * without restating the full model.
 */

/**
 * CTA label long enough to be truncated on a card.
 */
internal const val LONG_CTA_LABEL = "Subtitle that runs well past the width of the card and has to be truncated somewhere"

/**
 * Builds a talent product; an image set is attached only when [imageUrl] is given.
 */
internal fun previewTalent(
    id: String,
    name: String,
    discipline: String? = null,
    imageUrl: String? = null,
): ProductModel {
    // PlayableRef is built positionally. The URL goes into the sixth slot, the same slot the
    // carousel and promo builders use for their thumbnail, and the other five are null.
    val images = if (imageUrl != null) PlayableRef(null, null, null, null, null, ImageEndpoint(imageUrl)) else null
    return ProductModel(
        id = id,
        title = name,
        contentType = ClipType.TALENT,
        discipline = discipline,
        resources = images,
    )
}

/**
 * Builds the talent shown in carousel previews; null [country] or [discipline]
 * leaves the matching label out.
 */
fun previewTalentCarouselProduct(
    country: String? = "Romania",
    flag: String? = "https://resources.cdn.example/flags/ro.svg",
    discipline: String? = "Cliff Diving",
): ProductModel {
    // listOfNotNull drops the null entries, so badges holds zero, one or two labels, with location
    // first. When both arguments are null, badges is an empty list rather than null. The flag is
    // kept only when a country is given.
    val labels = listOfNotNull(
        *arrayOf(
            if (country != null) Location(type = "location", value = country, flagUrl = flag) else null,
            if (discipline != null) Location(type = "discipline", value = discipline) else null,
        )
    )
    val thumbnail = ImageEndpoint("https://picsum.photos/seed/cliff/600")
    val backdrop = ImageEndpoint("https://picsum.photos/seed/cliffbackdrop/1920/1080")
    // The backdrop sits in the third slot and the thumbnail in the sixth, matching previewTalent's
    // image slot. The other slots stay null.
    val images = PlayableRef(null, null, backdrop, null, null, thumbnail)
    return ProductModel(
        id = "talent-carousel",
        title = "Wilhelmina Vanderbilt-Hollingsworth",
        shortDescription = "Long description field used for additional context. 3 lines maximum shown here. More than 3 lines will truncate and requires user to select this text block to view the full description modal. Sed vehicula frloant nec, and this tail is here to prove the fourth line never lands.",
        contentType = ClipType.TALENT,
        resources = images,
        badges = labels,
    )
}

/**
 * Builds the talent shown in promo previews; a null [linkLabel] leaves the link out.
 */
fun previewTalentPromoProduct(linkLabel: String? = "Subtitle: 1 line max."): ProductModel {
    val thumbnail = ImageEndpoint("https://picsum.photos/seed/gwin/600")
    val banner = ImageEndpoint("https://picsum.photos/seed/promobanner/1760/700")
    val portrait = ImageEndpoint("https://picsum.photos/seed/promoportrait/690/900")
    // The banner fills the first slot and the portrait the fourth, and the thumbnail again takes
    // the sixth.
    val images = PlayableRef(banner, null, null, portrait, null, thumbnail)
    // A null linkLabel gives links = null rather than an empty list. Any other value yields
    // exactly one VIEW link.
    val links = if (linkLabel != null) listOf(LinkModel(icon = null, kind = ActionType.VIEW, id = null, label = linkLabel, type = null)) else null
    return ProductModel(
        id = "talent-promo",
        title = "Talent Name",
        shortDescription = "Short description. 2 lines maximum. More than 2 lines truncates. Character Limit 80 words, and this tail is here to prove the third line never lands.",
        contentType = ClipType.TALENT,
        resources = images,
        links = links,
    )
}

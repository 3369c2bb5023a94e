/*
 * Derives display values for a talent profile from a ProductModel: teaser, discipline, location
 * badge with flag, a more-details link and a social link list. A header badge of the matching type
 * wins over the model's own discipline or location field, and blank strings become null
 * throughout. hasTalentMoreDetails combines the link lookup and the social list into one
 * visibility check.
 */
package rbak.dtv.foundation.android.extensions

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import rbak.dtv.foundation.android.models.shared.TalentSocialLinkModel
import rbak.dtv.foundation.android.models.shared.TalentSocialNetwork

import unnamed.Location
import unnamed.ProductModel

private const val DISCIPLINE_BADGE_TYPE = "discipline"
private const val LOCATION_BADGE_TYPE = "location"
 private const val RED_BULL_COM_LINK_TYPE = "rbcom"

 private val URL_SCHEME_AND_WWW = Regex("^https?://(www\\.)?", RegexOption.IGNORE_CASE)

val ProductModel.talentTeaser: String?
    get() = shortDescription?.takeIf { it.isNotBlank() }

val ProductModel.talentCountryFlagUrl: String?
    get() = talentLocationBadge?.flagUrl?.takeIf { it.isNotBlank() }

val ProductModel.talentMoreDetailsUrl: String?
    get() = externalLinks.orEmpty()
        .firstOrNull { it.type == RED_BULL_COM_LINK_TYPE }?.url
        ?.takeIf { it.isNotBlank() }

val ProductModel.hasTalentMoreDetails: Boolean
    get() = talentMoreDetailsUrl != null || talentSocialLinks.isNotEmpty()

val ProductModel.talentSocialLinks: ImmutableList<TalentSocialLinkModel>
    get() = socialLinks.orEmpty()
        .mapNotNull { link ->
            val url = link.url?.trim()?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val label = link.label?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val type = link.type?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            TalentSocialLinkModel(url, label, type, TalentSocialNetwork.from(url))
        }
        // Keeps one link per known network, or per platform name when the network is unknown
        .distinctBy { link ->
            link.network ?: link.platform.lowercase()
        }
        .sortedBy { it.network?.ordinal ?: Int.MAX_VALUE }
        .toImmutableList()

val String.withoutSchemeAndWww: String
    get() = replace(URL_SCHEME_AND_WWW, "")

val ProductModel.talentDiscipline: String?
    get() = (talentHeaderBadge(DISCIPLINE_BADGE_TYPE)?.value ?: discipline)
        ?.takeIf { it.isNotBlank() }

val ProductModel.talentLocationBadge: Location?
    get() = talentHeaderBadge(LOCATION_BADGE_TYPE) ?: location

/**
 * Returns the first header badge whose type matches, or null when there are no badges or none
 * match.
 */
private fun ProductModel.talentHeaderBadge(type: String): Location? =
    headerBadges?.firstOrNull { it.type == type }

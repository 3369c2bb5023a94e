/*
 * Turns onboarding configuration and collections into UI models: a version gate, a list of slides
 * and an optional upsell, with blank titles and labels turned into null so callers only test for
 * null.
 */
package rbak.dtv.foundation.android.extensions

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import rbak.dtv.foundation.android.models.shared.OnboardingSlide
import rbak.dtv.foundation.android.models.shared.OnboardingUpsell
import unnamed.ActionType
import unnamed.ClipType
import unnamed.CollectionModel
import unnamed.CollectionType
import unnamed.LinkModel
import unnamed.OnboardingConfigModel
import unnamed.ProductModel
import unnamed.isVersionEligible

/**
 * Matched against a link's type, together with the NAV action kind, to find a slide's next-button
 * label.
 */
private const val NAV_NEXT = "nav_next"

internal fun OnboardingConfigModel.isAvailableForVersion(appVersion: String): Boolean {
    // A disabled config is rejected before any version comparison.
    if (!enabled) return false

    return appVersion.isVersionEligible(
        minVersion = minVersion,
        maxVersion = maxVersion
    )
}

internal fun CollectionModel.toOnboardingSlides(): ImmutableList<OnboardingSlide> =
    items
        .orEmpty()
        .filter { product ->
            product.contentType == ClipType.INFO && !product.title.isNullOrBlank()
        }
        .map { product ->
            OnboardingSlide(
                id = product.id,
                title = product.title,
                subheading = product.subheading?.takeIf { !it.isNullOrBlank() },
                landscape = product.resources?.image,
                portrait = product.resources?.thumbnail,
                nextLabel = product.navLabel(NAV_NEXT)
            )
        }.toImmutableList()

internal fun CollectionModel.toOnboardingUpsell(): OnboardingUpsell? {
    // Null for any non-upsell collection or one without onboarding data; missing links still
    // produce an upsell with null labels.
    if (type != CollectionType.UPSELL) return null

    val onboarding = onboarding ?: return null
    val links = onboarding.links.orEmpty()

    return OnboardingUpsell(
        title = onboarding.title?.takeIf { !it.isNullOrBlank() },
        subscribeLabel = links.labelFor(ActionType.SUBSCRIBE),
        signInLabel = links.labelFor(ActionType.SIGN_IN)
    )
}

/**
 * Only the first link of the kind counts: if its label is blank the result is null even when a
 * later link has text.
 */
private fun List<LinkModel>.labelFor(kind: ActionType): String? =
    firstOrNull { it.kind == kind }
        ?.label
        ?.takeIf { !it.isNullOrBlank() }

private fun ProductModel.navLabel(direction: String): String? =
    links
        ?.firstOrNull { it.kind == ActionType.NAV && it.type == direction }
        ?.label
        ?.takeIf { !it.isNullOrBlank() }

@file:JvmName("OnboardingUpsellViewModelKt")

package rbak.dtv.foundation.android.screens.onboarding

import rbak.dtv.foundation.android.models.shared.OnboardingPlan
import unnamed.DescriptionParser
import unnamed.MobilePurchasedProduct
import kotlinx.collections.immutable.toImmutableList

// The first description item is used as the plan's headline, the rest as its feature list.
internal fun MobilePurchasedProduct.toOnboardingPlan(): OnboardingPlan {
    // The first parsed item becomes the headline below; the rest become the feature list.
    val formattedDescriptionItems = DescriptionParser.parseItems(description)
    val playStoreProduct = this.playStoreProduct
    val title = formattedDescriptionItems.first()
    // Without a Play Store product, price and billing period are empty strings. The source product
    // is passed along as the last field.
    return OnboardingPlan(
        productId,
        displayName,
        playStoreProduct?.price ?: "",
        playStoreProduct?.billingPeriod ?: "",
        title,
        formattedDescriptionItems.drop(1).toImmutableList(),
        this
    )
}

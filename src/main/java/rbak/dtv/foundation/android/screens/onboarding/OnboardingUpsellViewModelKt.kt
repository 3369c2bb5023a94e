@file:JvmName("OnboardingUpsellViewModelKt")

package rbak.dtv.foundation.android.screens.onboarding

import rbak.dtv.foundation.android.models.shared.OnboardingPlan
import unnamed.CollectionUtils
import unnamed.DescriptionParser
import unnamed.ImmutableLists
import unnamed.MobilePurchasedProduct

// The first description item is used as the plan's headline, the rest as its feature list.
internal fun MobilePurchasedProduct.toOnboardingPlan(): OnboardingPlan {
    // The first parsed item becomes the headline below; the rest become the feature list.
    val formattedDescriptionItems = DescriptionParser.parseItems(description)
    val playStoreProduct = this.playStoreProduct
    val title = CollectionUtils.first(formattedDescriptionItems) as String
    // Without a Play Store product, price and billing period are empty strings. The source product
    // is passed along as the last field.
    return OnboardingPlan(
        productId,
        displayName,
        playStoreProduct?.price ?: "",
        playStoreProduct?.billingPeriod ?: "",
        title,
        ImmutableLists.toImmutableList(CollectionUtils.drop(formattedDescriptionItems, 1) as Iterable<*>),
        this
    )
}

package rbak.dtv.foundation.android.models.shared

/**
 * A presentable page in the onboarding flow: either an info slide or
 * the subscription upsell that closes the deck.
 */
sealed interface OnboardingPage {
    /** Name identifying the page's content. */
    val contentName: String

    data class Content(val slide: OnboardingSlide) : OnboardingPage {
        /**
         * The slide id is the content name, so slides sharing an id report the same name.
         */
        override val contentName: String get() = slide.id
    }

    data class Upsell(val upsell: OnboardingUpsell) : OnboardingPage {
        /**
         * Every upsell page reports this fixed name, whatever its copy.
         */
        override val contentName: String get() = "subscription_card"
    }
}

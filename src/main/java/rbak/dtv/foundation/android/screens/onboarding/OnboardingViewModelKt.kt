@file:JvmName("OnboardingViewModelKt")

package rbak.dtv.foundation.android.screens.onboarding

/**
 * 5000 ms, which is five seconds.
 */
private const val PLAN_WAIT_MILLIS = 5000L

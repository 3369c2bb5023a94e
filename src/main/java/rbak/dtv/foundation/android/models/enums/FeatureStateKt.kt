/*
 * Maps a Boolean to FeatureState: true gives ENABLED and false gives DISABLED.
 */
@file:JvmName("FeatureStateKt")

package rbak.dtv.foundation.android.models.enums

fun Boolean.toFeatureState(): FeatureState {
    return if (this) FeatureState.ENABLED else FeatureState.DISABLED
}

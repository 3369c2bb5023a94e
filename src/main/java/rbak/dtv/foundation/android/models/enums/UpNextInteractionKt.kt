/*
 * Converts an up-next interaction into the analytics method used for reporting.
 */
package rbak.dtv.foundation.android.models.enums

import com.dorrilix.analytics.exoplayer.models.UpNextInteractionMethod

/**
 * Default and Error give null, and Dismiss maps to CLOSE. The when covers every subtype, so no
 * else branch is needed.
 */
fun UpNextInteraction.toInteractionMethod(): UpNextInteractionMethod? = when (this) {

    is UpNextInteraction.Default -> null

    is UpNextInteraction.Click -> UpNextInteractionMethod.CLICK

    is UpNextInteraction.Auto -> UpNextInteractionMethod.AUTO

    is UpNextInteraction.Error -> null

    is UpNextInteraction.Dismiss -> UpNextInteractionMethod.CLOSE
}

/*
 * Qualifier that marks the optional ad provider binding; it is kept in class files but not visible
 * at runtime.
 */
package rbak.dtv.foundation.android.ads

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AdsOverride

/*
 * Acts as a two-argument function reference whose invoke diffs the feature flags of a previous and
 * a current view event context.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("UNUSED")
object FeatureFlagsDiffFunction : FunctionReferenceImpl(
    2,
    ViewEventDiffs::class.java,
    "diffFeatureFlags",
    "diffFeatureFlags(Lcom/datadog/android/rum/model/ViewEvent\$Context;Lcom/datadog/android/rum/model/ViewEvent\$Context;)Lcom/datadog/android/rum/model/ViewUpdateEvent\$FeatureFlags;",
    1
), BinaryFunction {
    /**
     * Both arguments are cast before use, so any other type throws ClassCastException; each call
     * builds a new FeatureFlagsMapper.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val previous = p1 as ViewEventContext
        val current = p2 as ViewEventContext
        return DiffUtils.diffValues(previous, current, FeatureFlagsMapper(0)) as FeatureFlagsUpdate
    }
}

/*
 * Collects an upstream flow paired with two extra objects whose types depend on kind. Most kinds
 * collect flow through a MultiStepCollector that holds first and second along with a fixed step
 * tag. Kind 2 instead combines flow with first, which is treated as a second flow, using second as
 * the combine transform. Each cast throws if kind does not match the runtime types of first and
 * second.
 */
package unnamed

import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import rbak.platform.mvi.StateViewModel
import rbak.store.android.inapppurchase.ui.productdetail.ProductDetailViewModel

class `ViewModelFlowCollector`(
    val `flow`: Collector,
    val `first`: Any,
    val `second`: Any,
    val `kind`: Byte
) : Collector  {

    override suspend fun collect(collector: FlowCollector) {
        // Any kind other than 0 to 4 takes the else branch, which expects KeepAlive and
        // StateViewModel.
        when (kind) {
            0.toByte() -> {
                (flow as FlowConsumerTwo).collect(MultiStepCollector(collector, first as ConfigProperties, second as ConfigPropertiesViewModel, 1))
            }

            1.toByte() -> {
                flow.collect(MultiStepCollector(collector, first as ScreenDataStore, second as ScreenDataSource, 2))
            }

            2.toByte() -> {
                FlowHelper.combineFlows(collector, ServiceResolver.DEFAULT, CombineTransformLambda(second as CombineTransform, null, 5), arrayOf(flow, first as Collector))
            }

            3.toByte() -> {
                flow.collect(MultiStepCollector(collector, first as ConnectionHolder, second as SetOptions, 4))
            }

            4.toByte() -> {
                flow.collect(MultiStepCollector(collector, first as ProductDetailViewModel, second as MobilePurchasedProduct, 5))
            }

            else -> {
                flow.collect(MultiStepCollector(collector, first as KeepAlive, second as StateViewModel, 6))
            }

        }
    }
}

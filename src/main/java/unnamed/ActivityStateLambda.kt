/*
 * Runs one of five coroutine bodies, chosen by the variant byte, over a three-argument call.
 * invoke builds a fresh instance of the same variant, treats the third argument as the completion,
 * stores the other arguments in source and enabled, and runs invokeSuspend at once. Variants 0 and
 * 3 call a suspending method on source and may return the suspended marker. Variants 1, 2 and 4
 * compute a value directly from the stored arguments.
 */
package unnamed

class ActivityStateLambda(arity: Int, completion: j92<Any?>?, val variant: Byte) : ccb(arity, completion), cp4<Any?, Any?, Any?, Any?> {
    /**
     * Holds the variant's main input: a StoreHolder, AppLifecycleState, list, ValueProvider or
     * PurchaseState for variants 0 to 4.
     */
    var source: Any? = null

    // Variants 0 and 3 reuse this flag as their resume label.
    var enabled: Boolean = false

    /**
     * Builds a variant-0 instance of arity 3 around a StoreHolder; invoke uses it for variant 0.
     */
    constructor(storeHolder: StoreHolder, completion: j92<Any?>?) : this(
        arity = 3,
        completion = completion,
        variant = 0
    ) {
        this.source = storeHolder
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended: Any? = gc2.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
            if (enabled) {
                npg.A(result)
            } else {
                npg.A(result)
                enabled = true
                // The flag is set before the call, so a resume after suspension takes the first
                // branch and does not call refresh again.
                if ((source as StoreHolder).refresh(this) == suspended) {
                    return suspended
                }
            }

            return c8c.a
            }
            1 -> {
            npg.A(result)
            // True only when the flag argument is true and the state is FOREGROUNDED.
            return (enabled && source == AppLifecycleState.FOREGROUNDED)
            }
            2 -> {
            val list = source as List<*>?
            npg.A(result)
            // Gives the list when the flag is true, otherwise zq3.a.
            return if (enabled) list else zq3.a

            }
            3 -> {
            if (enabled) {
                npg.A(result)
                return result
            } else {
                npg.A(result)
                enabled = true
                // The fetch result is returned as is, which may be the suspended marker; on resume
                // the delivered result is returned.
                return (source as ValueProvider).fetch(this)
            }
            }
            else -> {
                val purchaseState = source as PurchaseState
                val bool = enabled
                npg.A(result)
                var arrayList: ArrayList<Any>? = null
                val accountPurchaseResponse = purchaseState.response
                if (accountPurchaseResponse != null) {
                    val purchases = accountPurchaseResponse.purchases
                    if (purchases != null) {
                        val activePurchases = ArrayList<Purchase>()
                        // First pass keeps only active purchases.
                        for (element in purchases) {
                            if ((element as Purchase).active) {
                                activePurchases.add(element)
                            }
                        }
                        arrayList = ArrayList()
                        for (purchase in activePurchases) {
                            val details = purchaseState.detailsFor(purchase)
                            // Purchases without details are dropped, so three active purchases
                            // with one lacking details give two pairs.
                            val pair = if (details != null) ta8(details.value, purchase) else null
                            if (pair != null) {
                                arrayList.add(pair)
                            }
                        }
                    }
                }

                // arrayList stays null when the response or its purchases are null, and zq3.a is
                // used instead.
                return SubscriptionsData(bool, arrayList ?: zq3.a)
            }
        }
    }

    /**
     * Each call creates a new instance, so no state is shared between invocations.
     */
    override fun invoke(obj: Any?, p2: Any?, p3: Any?): Any? {
        val unit = c8c.a
        when (variant.toInt()) {
            0 -> {
                // Variant 0 ignores obj and p2 and reuses this instance's StoreHolder.
                return ActivityStateLambda(source as StoreHolder, p3 as j92<Any?>?).invokeSuspend(unit)
            }
            1 -> {
                val boolean = obj as Boolean
                val appLifecycleState = p2 as AppLifecycleState
                val lambda = ActivityStateLambda(3, p3 as j92<Any?>?, 1)
                lambda.enabled = boolean
                lambda.source = appLifecycleState
                return lambda.invokeSuspend(unit)
            }
            2 -> {
                val list = obj as List<*>?
                val boolean = p2 as Boolean
                val lambda = ActivityStateLambda(3, p3 as j92<Any?>?, 2)
                lambda.source = list
                lambda.enabled = boolean
                return lambda.invokeSuspend(unit)
            }
            3 -> {
                // Variant 3 ignores p2 and leaves the flag false.
                val valueProvider = obj as ValueProvider?
                val lambda = ActivityStateLambda(3, p3 as j92<Any?>?, 3)
                lambda.source = valueProvider
                return lambda.invokeSuspend(unit)
            }
            else -> {
                val purchaseState = obj as PurchaseState?
                val boolean = p2 as Boolean
                val lambda = ActivityStateLambda(3, p3 as j92<Any?>?, 4)
                lambda.source = purchaseState
                lambda.enabled = boolean
                return lambda.invokeSuspend(unit)
            }
        }
    }

}

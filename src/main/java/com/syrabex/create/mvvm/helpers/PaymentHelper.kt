/*
 * Keeps the app's subscription state in step with the backend and runs Google Play in-app
 * purchases through the backend's order endpoints. checkForSubscription asks the server for the
 * user's entitlement and stores it through saveSubscriptionType. While
 * CreateApp.isPurchaseRestored() is false, it then hands off to restorePurchase on a fresh
 * PaymentHelper. restorePurchase loads the store's purchases through InAppBillingUtil. For each
 * reported purchase, callProductApi fetches the product list so setRefreshReceipt can build a
 * CommitOrder and pick one path: refreshReceipt, refreshCommitOrder (create order, then commit
 * order, then acknowledge), a bare acknowledgement, or nothing. Shared state is the
 * mInAppBillingUtil field, which restorePurchase must set on the same instance before commitOrder
 * or setRefreshReceipt can acknowledge, plus the subscribed flags kept on CreateApp and
 * PreferencesHelper; most outcomes are reported only as entries sent through Loggly.log.
 */
package com.syrabex.create.mvvm.helpers

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.PurchaseUpdate
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ContentfulStaticUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.purchase.InAppBillingUtil
import com.syrabex.create.mvvm.views.models.products.CommitOrder
import com.syrabex.create.mvvm.views.models.products.CommitOrderResponse
import com.syrabex.create.mvvm.views.models.products.CreateOrder
import com.syrabex.create.mvvm.views.models.products.CreateOrderResponse
import com.syrabex.create.mvvm.views.models.products.EntitlementBody
import com.syrabex.create.mvvm.views.models.products.PaymentProperties
import com.syrabex.create.mvvm.views.models.products.PaymentProvider
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductListResponse
import com.syrabex.create.mvvm.views.models.products.PurchaseLoggly
import com.syrabex.create.mvvm.views.models.products.PurchaseProperties
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.utils.L
import com.google.gson.Gson

import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * checkForSubscription makes a new instance for each restore, so the whole restore chain,
 * including the acknowledgement at its end, runs on that new instance's mInAppBillingUtil rather
 * than on the caller's.
 */
class PaymentHelper {
    /**
     * Set only by restorePurchase and read with safe calls in commitOrder and setRefreshReceipt;
     * while it is null, acknowledgePayment is skipped without notice, so an order committed on an
     * instance that never ran restorePurchase is not acknowledged by this helper.
     */
    var mInAppBillingUtil: InAppBillingUtil? = null

    @Suppress("DEPRECATION")
    fun checkForSubscription(context: Context?) {
        // The entitlement result arrives through Retrofit callbacks; a network failure leaves
        // every flag untouched, since onFailure does nothing.
        MpxApi.getInstance().isSubscribe(object : Callback<EntitlementBody> {
            override fun onResponse(call: Call<EntitlementBody>, response: Response<EntitlementBody>) {
                // Runs before the null checks, so even a null body updates the subscribed flags to
                // false and sets the cached subscription type.
                saveSubscriptionType(response)
                // A null context, as passed from commitOrder, stops here after the type is saved:
                // no migration popup and no restore.
                if (response.body() != null && context != null) {
                    if ((response.body()?.entitlement?.isMigratedPayPalUser != null) && (response.body()?.entitlement?.isMigratedPayPalUser == true)) {
                        // showMigrationPopUp sets this flag, so the popup appears at most once
                        // while the flag stays true.
                        if (!CreateApp.isMigrationPopUp()) {
                            showMigrationPopUp(context)
                        }
                    }
                    // Restore runs only while CreateApp.isPurchaseRestored() is false, and both
                    // branches set it to true right after starting the restore, so later
                    // entitlement checks skip restoring even if this pass has not finished or
                    // found nothing.
                    if ((response.body()?.entitlement?.subscriptionStatus == true) && !CreateApp.isPurchaseRestored()) {
                        // Subscribers get a refresh restore only when the provider equals
                        // GooglePlayInApp ignoring case; a subscriber with any other provider gets
                        // no restore, yet the restored flag is still set.
                        if ((response.body()?.entitlement?.paymentProvider)?.equals("GooglePlayInApp", true) == true) {
                            // forRefresh true sends qualifying acknowledged purchases to
                            // refreshReceipt inside setRefreshReceipt; context must be an Activity
                            // here or the cast throws ClassCastException.
                            PaymentHelper().restorePurchase(context as Activity, true)
                        }
                        CreateApp.setIsPurchaseRestored(true)
                    } else if (!CreateApp.isPurchaseRestored()) {
                        // Users without an active subscription restore with forRefresh false, so
                        // their store purchases go through create order and commit order.
                        PaymentHelper().restorePurchase(context as Activity, false)
                        CreateApp.setIsPurchaseRestored(true)
                    }
                }
            }

            override fun onFailure(call: Call<EntitlementBody>, t: Throwable) {
                //No Implementation
            }
        })
    }

    /**
     * This method will show popup
     */
    private fun showMigrationPopUp(context: Context) {
        // Both button callbacks are empty, so the dialog only informs; its content is selected by
        // the PAYMENT_DETAILS_UPDATE code.
        ErrorUtil(context, object : ErrorButtonClickListener {
            override fun onPrimaryOuterClickListener(errorCode: String?) {
                //not required
            }

            override fun onSecondaryOuterClickListener(errorCode: String?) {
                //not required
            }
        }).showError(ErrorCodes.PAYMENT_DETAILS_UPDATE.value)
        // Set after showError returns, which keeps checkForSubscription from showing the popup
        // again.
        CreateApp.setMigrationPopUp(true)
    }

    /**
     * Entry into the create-then-commit flow: callCreateOrder checks eligibility first, and only
     * an eligible answer leads to commitOrder with the same CommitOrder and purchase.
     */
    fun refreshCommitOrder(commitOrderDetails: CommitOrder, mPurchase: Purchase?) {
        val purchaseProperties = commitOrderDetails.paymentProperties
        // setCommitOrderData always puts exactly one PaymentProperties entry, whose productId is
        // the matched product's originalId, so this reads that id; with no paymentProperties the
        // id is null and createOrder receives a null productId.
        val product = purchaseProperties?.get(0)?.productId
        callCreateOrder(product, commitOrderDetails, mPurchase)
    }

    @Suppress("DEPRECATION")
    private fun commitOrder(commitOrderDetails: CommitOrder, mPurchase: Purchase?) {
        // Each call builds its own IO scope; exceptions thrown inside the launched block go to
        // exceptionHandler, which only logs them.
        val coroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)
        coroutineScope.launch {
            MpxApi.getInstance().commitOrder(commitOrderDetails, object : Callback<CommitOrderResponse> {
                override fun onResponse(call: Call<CommitOrderResponse>, response: Response<CommitOrderResponse>) {
                    // A null body is ignored, like a network failure: no acknowledgement, no log
                    // entry, and the stored commit details stay.
                    if (response.body() != null) {
                        // The status comparison ignores case, so SUCCESS and Success also count.
                        if ("success".equals(response.body()?.status, true)) {
                            // Acknowledges the Play purchase only after the backend has committed
                            // it; without mInAppBillingUtil set by restorePurchase on this
                            // instance, this step does nothing.
                            mInAppBillingUtil?.acknowledgePayment(mPurchase)
                            // The stored commit order details are cleared only on this success
                            // path.
                            PreferencesHelper().removeCommitOrderDetails()
                            // update in sharePref
                            CreateApp.setIsSubscribed(true)
                            PreferencesHelper().saveIsSubscribed(true)
                            // With a null context only saveSubscriptionType runs, so the server's
                            // entitlement overwrites the flags just set to true without starting
                            // another restore or popup.
                            checkForSubscription(null)
                            // loggly added
                            val lodggly = PurchaseLoggly()
                                    .setPaymentMethod("GooglePlayInApp")
                                    .setUserId(PreferencesHelper().getUserId())
                                    .setPurchaseDetails(mPurchase?.originalJson ?: null)
                            val atr = LogglyAttributes()
                            atr.event = "_commit_oderFromPaymentHelper"
                            atr.module = "Purchase"
                            atr.level = Loggly.LogglyType.INFO
                            atr.setPurchaseLoggly(lodggly)
                            Loggly.log(atr)
                        } else {
                            // Any non-success status is logged with the response headers, request
                            // URL, the server's message and code and the order id; no retry
                            // follows and nothing is acknowledged.
                            val loggly = PurchaseLoggly()
                                    .setRequestHeader(response.headers().toString())
                                    .setRequestUrl(response.raw().request.url.toString())
                                    .setPaymentMethod("GooglePlayInApp")
                                    .setErrorMessage(response.body()?.message)
                                    .setErrorCode(response.body()?.errorCode).setUserId(PreferencesHelper().getUserId())
                                    .setPurchaseDetails(mPurchase?.originalJson)
                                    .setOrderId(mPurchase?.orderId)
                            val atr = LogglyAttributes()
                            atr.event = "_commit_oderFromPaymentHelper"
                            atr.errorCode = ErrorCodes.PURCHASE_FAILED
                            atr.module = "Purchase"
                            atr.level = Loggly.LogglyType.ERROR
                            atr.setPurchaseLoggly(loggly)
                            Loggly.log(atr)
                        }
                    }
                }

                override fun onFailure(call: Call<CommitOrderResponse>, t: Throwable) {
                    // do nothing
                }
            })
        }
    }

    /**
     * Initialised at construction, so it exists before any method adds it to a scope; it logs the
     * throwable's localized message under the PaymentHelper tag and swallows the exception.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("PaymentHelper", "Error ${throwable.localizedMessage}")

    }
    @Suppress("DEPRECATION")
    fun restorePurchase(mActivity: Activity?, forRefresh: Boolean) {
        val coroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)
        coroutineScope.launch {
            // Replaces mInAppBillingUtil on every call, passing the same activity for both of its
            // first two arguments; the listener below decides what happens to each purchase the
            // util reports.
            mInAppBillingUtil = InAppBillingUtil(mActivity, mActivity, object : InAppBillingUtil.InAppBillingResponseListener {

                override fun showProgressPurchase() {
                    // not required
                }

                // Treated as an acknowledged purchase: isAcknowledged true means setRefreshReceipt
                // checks the account id and active status before any server call.
                override fun onPurchaseAvailable(mPurchase: Purchase?) {
                    val purchaseData = Gson().fromJson(mPurchase?.originalJson, PurchaseUpdate::class.java)
                    val atr = LogglyAttributes()
                    val loggly = PurchaseLoggly().setUserId(PreferencesHelper().getUserId()).setPurchaseDetails(mPurchase?.originalJson)
                    atr.event = "_AcknowledgedProductForRefresh"
                    atr.module = "Purchase"
                    atr.level = Loggly.LogglyType.INFO
                    atr.action = "acknowledgingPurchase"
                    atr.setPurchaseLoggly(loggly)
                    Loggly.log(atr)
                    // The product lookup runs in its own IO scope, so this callback returns right
                    // after logging.
                    CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                        callProductApi(purchaseData, mPurchase, true, forRefresh)
                    }
                }

                // Only a non-null purchase is handled; it continues with isAcknowledged false, so
                // setRefreshReceipt either acknowledges it (forRefresh) or creates and commits an
                // order.
                override fun onUnAcknowledgePurchaseResponse(purchase: Purchase?) {
                    purchase?.let {
                        val purchaseData = Gson().fromJson(purchase.originalJson, PurchaseUpdate::class.java)
                        val atr = LogglyAttributes()
                        val loggly = PurchaseLoggly().setUserId(PreferencesHelper().getUserId()).setPurchaseDetails(purchase.originalJson)
                        atr.event = "_unAcknowledgedProductForCommitOrder"
                        atr.module = "Purchase"
                        atr.level = Loggly.LogglyType.INFO
                        atr.action = "acknowledgingPurchase"
                        atr.setPurchaseLoggly(loggly)
                        Loggly.log(atr)
                        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                            callProductApi(purchaseData, purchase, false, forRefresh)
                        }
                    }
                }

                // The outcome of acknowledgePayment is not handled by this helper; it shows only
                // in the log entries written before the call.
                override fun onAcknowledgePurchaseResponse(purchase: Purchase) {
                    // not required
                }

                override fun onAlreadyPurchased(message: String) {
                    // not required
                }

                // Purchase history, failed purchases and unconsumed lists are all ignored by this
                // helper.
                override fun onPurchaseHistoryResult(billingResult: BillingResult?, list: List<PurchaseHistoryRecord>?,
                                                     purchasesList: List<Purchase>?) = Unit

                override fun onPurchaseFailed(purchases: List<Purchase>) {
                }

                override fun onPurchaseUnConsumeList(purchasesList: List<Purchase>) {
                }
            })
            // The query starts only after the listener is in place; each purchase then comes back
            // through one of the callbacks above.
            mInAppBillingUtil?.fetchPurchasedItems()
        }
    }


    @Suppress("DEPRECATION")
    private fun callProductApi(purchaseData: PurchaseUpdate, mPurchase: Purchase?, isAcknowledged: Boolean, forRefresh: Boolean) {
        // Requests the product list with the fixed arguments svod and type; the parsed purchase,
        // the Purchase and both flags reach setRefreshReceipt through this closure.
        MpxApi.getInstance().getSubscriptionProducts("svod", "type", object : Callback<ProductListResponse> {
            override fun onResponse(call: Call<ProductListResponse>, response: Response<ProductListResponse>) {
                // A null body or a failure ends the pass for this purchase: it is neither
                // acknowledged nor sent to the backend.
                if (response.body() != null) {
                    val subscriptionProductResponse = response.body()
                    val coroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)
                    coroutineScope.launch {
                        setRefreshReceipt(subscriptionProductResponse, purchaseData, mPurchase, isAcknowledged, forRefresh)
                    }
                }
            }

            override fun onFailure(call: Call<ProductListResponse>, t: Throwable) {
                // do nothing
            }
        })
    }

    private fun setRefreshReceipt(productListResponse: ProductListResponse?, purchaseData: PurchaseUpdate, mPurchase: Purchase?, isAcknowledged: Boolean, forRefresh: Boolean) {
        // ifEmpty turns an empty list into null, so the let blocks below and the later null checks
        // treat empty and missing lists alike.
        val productList = productListResponse?.products?.ifEmpty { null }
        val purchasedProductList = productListResponse?.purchasedProducts?.ifEmpty { null }
        val products = mutableListOf<Product>()
        productList?.let { products.addAll(it) }
        // Catalog products go first, so when the same id is in both lists, firstOrNull below picks
        // the catalog entry.
        purchasedProductList?.let { products.addAll(it) }
        val paymentProviderList = productListResponse?.paymentProviders?.let { paymentProviders ->
            paymentProviders.ifEmpty { null }
        }
        // Matches the store productId against Product.getId; no match leaves productSelected null,
        // and the CommitOrder then has no currency, backend product id or expiry.
        val productSelected = products.firstOrNull { it.getId() == purchaseData.productId }
        // The CommitOrder is built on every path, including the ones that never send it.
        val commitOrder = setCommitOrderData(mPurchase, purchaseData, productSelected, paymentProviderList)
        if (isAcknowledged) {
            // A purchase whose account id differs from the stored user id, or that has no matching
            // active purchased product, gets no action at all.
            if (!purchaseData.obfuscatedAccountId.isNullOrEmpty()) {
                if (purchaseData.obfuscatedAccountId == PreferencesHelper().getUserId()) {
                    // Looks only at purchasedProducts, not the merged list, and needs the status
                    // to be exactly active, with case mattering.
                    val activeProduct = purchasedProductList?.firstOrNull { product -> product.getId() == purchaseData.productId && product.getSubscriptionStatus() == "active" }
                    if (activeProduct != null) {
                        if (forRefresh) refreshReceipt(commitOrder, productSelected, mPurchase)
                        else refreshCommitOrder(commitOrder, mPurchase)
                    }
                }
            } else {
                // Without an account id only the refresh path runs; with forRefresh false such a
                // purchase is left alone.
                if (forRefresh) refreshReceipt(commitOrder, productSelected, mPurchase)
            }
        } else {
            if (forRefresh) {
                // Acknowledges without calling the backend; when called from checkForSubscription,
                // forRefresh true means the entitlement already showed a GooglePlayInApp
                // subscription.
                mInAppBillingUtil?.acknowledgePayment(mPurchase)
                val lodggly = PurchaseLoggly()
                        .setPaymentMethod("GooglePlayInApp")
                        .setUserId(PreferencesHelper().getUserId())
                        .setPurchaseDetails(mPurchase?.originalJson)
                val atr = LogglyAttributes()
                atr.event = "_InAppPaymentAcknowledged"
                atr.module = "Purchase"
                atr.level = Loggly.LogglyType.INFO
                atr.setPurchaseLoggly(lodggly)
                Loggly.log(atr)
            } else {
                // A purchase for a user the server did not report as subscribed: create order,
                // then commit, then acknowledge inside commitOrder.
                refreshCommitOrder(commitOrder, mPurchase)
            }
        }
    }

    /**
     * Store fields (token, order id, time, auto-renew) come from the Purchase, product id and
     * state from the parsed JSON, and currency, backend product id and expiry from the matched
     * Product; a null purchase or product leaves those fields null, and auto-renew becomes false.
     */
    private fun setCommitOrderData(mPurchase: Purchase?, purchaseData: PurchaseUpdate, product: Product?, paymentProviders: List<PaymentProvider>?): CommitOrder {
        val paymentPropertiesList = ArrayList<PaymentProperties>()
        val purchaseProperties = PurchaseProperties()
        purchaseProperties.setPurchaseToken(mPurchase?.purchaseToken)
        // purchaseState is sent in its string form.
        purchaseProperties.setPurchaseState(purchaseData.purchaseState.toString())
        purchaseProperties.setAutoRenewing(mPurchase?.isAutoRenewing == true)
        purchaseProperties.setOrderId(mPurchase?.orderId)
        // The package name comes from the application context, not from the purchase JSON.
        purchaseProperties.setPackageName(CreateApp.getsInstance().applicationContext.packageName)
        purchaseProperties.setProductId(purchaseData.productId)
        purchaseProperties.setPurchaseTime(mPurchase?.purchaseTime)
        val paymentProperties = PaymentProperties()
        // Only the first pricing plan's currency is used.
        paymentProperties.setCurrency(product?.getPricingPlans()?.get(0)?.getCurrency())
        // Backend product id (originalId), which refreshCommitOrder later reads back for
        // createOrder; the store's id sits in the nested PurchaseProperties.
        paymentProperties.setProductId(product?.getOriginalId())
        paymentProperties.setPurchaseProperties(purchaseProperties)
        // Exactly one entry is added, which refreshCommitOrder relies on when it reads index 0.
        paymentPropertiesList.add(paymentProperties)

        val commitOrder = CommitOrder()
        commitOrder.setReceiptInfo("test")
        commitOrder.setTestOrder(false)
        commitOrder.setExpires(product?.getAvailableTill())
        // Provider id and platform come from the first payment provider and are null when that
        // list was empty or missing.
        commitOrder.setProviderId(paymentProviders?.get(0)?.id)
        commitOrder.setPlatform(paymentProviders?.get(0)?.platform)
        commitOrder.setPaymentProperties(paymentPropertiesList)
        return commitOrder
    }

    /**
     * Maps the entitlement to a subscription type and the subscribed flags. Example:
     * subscriptionStatus true gives subscribed and true; false gives registered and false; a null
     * response or body gives false, with anonymous when logged out and registered when logged in.
     */
    fun saveSubscriptionType(response: Response<out EntitlementBody?>?) {
        try {
            val preferencesHelper = PreferencesHelper()
            val accountDetailsResponse = preferencesHelper.getAccountDetailsResponse()
            if (response?.body() != null) {
                // Reached only after the null check above; a null entitlement or subscription
                // object throws here, and the empty catch skips the rest, including
                // ContentfulStaticUtil.setData.
                if (response.body()!!.entitlement.subscriptionStatus
                ) {
                    accountDetailsResponse.subscription.subscriptionType = "subscribed"
                    CreateApp.setIsSubscribed(true)
                    preferencesHelper.saveIsSubscribed(true)
                } else {
                    accountDetailsResponse.subscription.subscriptionType = "registered"
                    CreateApp.setIsSubscribed(false)
                    preferencesHelper.saveIsSubscribed(false)
                }
                // Account details are saved only in this branch; in the null-body branch the type
                // is set on the loaded object, but only the subscribed flag is written to
                // preferences.
                preferencesHelper.saveAccountDetails(accountDetailsResponse)
            } else {
                CreateApp.setIsSubscribed(false)
                accountDetailsResponse.subscription.subscriptionType = if (!CreateApp.isLoggedIn()) "anonymous" else "registered"
                preferencesHelper.saveIsSubscribed(false)
            }
            // Pushes the app's current contentfulData into ContentfulStaticUtil each time this
            // method gets this far without an exception.
            val contentfulData = CreateApp.getsInstance().contentfulData
            ContentfulStaticUtil.setData(contentfulData)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the CommitOrder to the refresh-receipt endpoint. Every branch only logs: unlike
     * commitOrder, it does no acknowledgement, no flag change and no cleanup of stored details.
     */
    @Suppress("DEPRECATION")
    fun refreshReceipt(commitOrder: CommitOrder, product: Product?, mPurchase: Purchase?) {
        // Launched without exceptionHandler, so an exception thrown inside this block goes to the
        // coroutine default handling rather than to this helper's log line.
        CoroutineScope(Dispatchers.IO).launch {
            MpxApi.getInstance().refreshReceipt(commitOrder, object : Callback<CommitOrderResponse> {
                override fun onResponse(call: Call<CommitOrderResponse>, response: Response<CommitOrderResponse>) {
                    // Retrofit leaves the body null for non-2xx responses, so the error details
                    // are read from errorBody via RestFunctions.convertToErrorResponse.
                    if (response.body() == null) {
                        val baseResponse = RestFunctions.convertToErrorResponse(response.errorBody())
                        val loggly = PurchaseLoggly()
                                .setRequestHeader(response.headers().toString())
                                .setRequestUrl(response.raw().request.url.toString())
                                .setPaymentMethod("GooglePlayInApp")
                                .setErrorMessage(baseResponse?.message)
                                .setErrorCode(baseResponse?.errorCode)
                                .setErrorResponse(baseResponse.toString())
                                .setUserId(PreferencesHelper().getUserId())
                                .setProduct(product?.getId())
                                .setPurchaseDetails(mPurchase?.originalJson)
                                .setOrderId(mPurchase?.orderId)
                        val atr = LogglyAttributes()
                        atr.event = "_refresh.receipt"
                        atr.errorCode = ErrorCodes.PURCHASE_FAILED
                        atr.module = "Purchase"
                        atr.level = Loggly.LogglyType.ERROR
                        atr.setPurchaseLoggly(loggly)
                        Loggly.log(atr)
                    } else {
                        val response1 = response.body()
                        // Only a status equal to success, ignoring case, counts; any other status
                        // in a returned body is logged as PURCHASE_FAILED with the body's text.
                        if ("success".equals(response1?.status, true)) {
                            val lodggly = PurchaseLoggly()
                                    .setPaymentMethod("GooglePlayInApp")
                                    .setUserId(PreferencesHelper().getUserId())
                                    .setProduct(product?.getId())
                                    .setPurchaseDetails(mPurchase?.originalJson ?: null)
                            val atr = LogglyAttributes()
                            atr.event = "_refresh.receipt"
                            atr.module = "Purchase"
                            atr.level = Loggly.LogglyType.INFO
                            atr.setPurchaseLoggly(lodggly)
                            Loggly.log(atr)
                        } else {
                            val loggly = PurchaseLoggly()
                                    .setRequestHeader(response.headers().toString())
                                    .setRequestUrl(response.raw().request.url.toString())
                                    .setPaymentMethod("GooglePlayInApp")
                                    .setErrorMessage(response1?.message)
                                    .setErrorCode(response1?.errorCode)
                                    .setErrorResponse(response.body().toString())
                                    .setUserId(PreferencesHelper().getUserId())
                                    .setProduct(product?.getId())
                                    .setPurchaseDetails(mPurchase?.originalJson)
                                    .setOrderId(mPurchase?.orderId)
                            val atr = LogglyAttributes()
                            atr.event = "_refresh.receipt"
                            atr.errorCode = ErrorCodes.PURCHASE_FAILED
                            atr.module = "Purchase"
                            atr.level = Loggly.LogglyType.ERROR
                            atr.setPurchaseLoggly(loggly)
                            Loggly.log(atr)
                        }
                    }
                }

                // On a transport failure there is no response, so the request headers and URL are
                // taken from the call.
                override fun onFailure(call: Call<CommitOrderResponse>, t: Throwable) {
                    val loggly = PurchaseLoggly()
                            .setRequestHeader(call.request().headers.toString())
                            .setRequestUrl(call.request().url.toString())
                            .setPaymentMethod("GooglePlayInApp")
                            .setErrorMessage(t.message)
                            .setErrorResponse(t.cause.toString())
                            .setUserId(PreferencesHelper().getUserId())
                            .setProduct(product?.getId())
                            .setPurchaseDetails(mPurchase?.originalJson)
                            .setOrderId(mPurchase?.orderId)
                    val atr = LogglyAttributes()
                    atr.event = "_refresh.receipt"
                    atr.errorCode = ErrorCodes.PURCHASE_FAILED
                    atr.module = "Purchase"
                    atr.level = Loggly.LogglyType.ERROR
                    atr.setPurchaseLoggly(loggly)
                    Loggly.log(atr)
                }
            })
        }
    }

    /**
     * Asks the backend whether the product may be ordered; only an eligible answer leads to
     * commitOrder, and every other outcome is mapped to an ErrorCodes value for logging and ends
     * the flow.
     */
    @Suppress("DEPRECATION")
    private fun callCreateOrder(productId: String?, commitOrderDetails: CommitOrder, mPurchase: Purchase?) {
        val createOrderBody = CreateOrder().setProductId(productId)
        MpxApi.getInstance().createOrder(createOrderBody, object : Callback<CreateOrderResponse> {
            override fun onResponse(call: Call<CreateOrderResponse>, response: Response<CreateOrderResponse>) {
                var errorCode: ErrorCodes? = null
                // Needs both a 2xx status and a non-null body; anything else falls to the
                // errorBody branch.
                if (response.isSuccessful && response.body() != null) {
                    val responseBody = response.body()
                    if (responseBody!!.getEligible()) {
                        // commitOrder is started before the log entry and runs on its own IO
                        // scope.
                        commitOrder(commitOrderDetails, mPurchase)
                        val lodggly = PurchaseLoggly()
                                .setUserId(PreferencesHelper().getUserId())
                                .setProduct(productId)
                        val atr = LogglyAttributes()
                        atr.event = "_purchase_buy"
                        atr.module = "Purchase"
                        atr.level = Loggly.LogglyType.INFO
                        atr.action = "calledFromHome"
                        atr.setPurchaseLoggly(lodggly)
                        Loggly.log(atr)
                    } else {
                        // Not eligible: the server's numeric code is mapped for the log, so 111121
                        // gives PAYMENT_GENERIC_ERROR3; nothing is shown to the user despite the
                        // method name.
                        errorCode = showAndGetErrorCode(responseBody.getError().getErrorCode())
                        val lodggly = PurchaseLoggly()
                                .setUserId(PreferencesHelper().getUserId())
                                .setProduct(productId)
                                .setRequestUrl(response.raw().request.url.toString())
                                .setErrorCode(responseBody.getError().getErrorCode())
                                .setErrorMessage("create order api failed")
                                .setFailureReason("create order status is not success or order info")
                                .setPaymentMethod("GooglePlayInApp")
                        val atr = LogglyAttributes()
                        atr.event = "create order api failed"
                        atr.module = "Purchase"
                        atr.level = Loggly.LogglyType.ERROR
                        atr.errorType = errorCode
                        atr.setPurchaseLoggly(lodggly)
                        Loggly.log(atr)
                        L.e("Purchase Flow:- create order status is not success or order info ")
                    }
                } else {
                    var error: PurchaseLoggly? = null
                    try {
                        // The error body is parsed as a CreateOrderResponse so the same
                        // getError().getErrorCode() mapping applies; with no error body errorCode
                        // stays null.
                        errorCode = if (response.errorBody() != null) {
                            val newResponse: CreateOrderResponse = Gson().fromJson(response.errorBody()!!.string(), CreateOrderResponse::class.java)
                            showAndGetErrorCode(newResponse.getError().getErrorCode())
                        } else {
                            null
                        }
                        error = PurchaseLoggly()
                                .setError(true)
                                .setPaymentMethod("GooglePlayInApp")
                                .setRequestUrl(response.raw().request.url.toString())
                                .setFailureReason("create order body null")
                                .setUserId(PreferencesHelper().getUserId())
                                .setProduct(productId)
                                .setErrorMessage("create order api failed " + (if (response.errorBody() != null) response.errorBody()!!.string() else ""))
                    } catch (e: IOException) {
                        // An IOException while reading leaves error null, so the entry goes out
                        // without purchase details, and without an error code when the first read
                        // failed.
                        e.printStackTrace()
                    }
                    val baseResponse = RestFunctions.convertToErrorResponse(response.errorBody())
                    val atr = LogglyAttributes()
                    atr.event = "create order api failed"
                    atr.module = "Purchase"
                    atr.level = Loggly.LogglyType.ERROR
                    atr.errorType = errorCode
                    atr.setPurchaseLoggly(error)
                    // middlewareCid is attached only when the error body converts and carries one.
                    if (baseResponse != null && baseResponse.middlewareCid != null) {
                        atr.middlewareCid = baseResponse.middlewareCid
                    }
                    Loggly.log(atr)
                    L.e("Purchase Flow:- create order body null")
                }
            }

            // A network failure is always logged as PURCHASE_FAILED, with the throwable's message
            // in the failure reason.
            override fun onFailure(call: Call<CreateOrderResponse>, t: Throwable) {
                val loggly = PurchaseLoggly()
                        .setError(true)
                        .setPaymentMethod("GooglePlayInApp")
                        .setErrorMessage("create order api failed")
                        .setFailureReason("create order api failure with message " + t.localizedMessage)
                        .setUserId(PreferencesHelper().getUserId())
                        .setProduct(productId)
                val atr = LogglyAttributes()
                atr.event = "create order api failed"
                atr.module = "Purchase"
                atr.level = Loggly.LogglyType.ERROR
                atr.errorType = ErrorCodes.PURCHASE_FAILED
                atr.setPurchaseLoggly(loggly)
                Loggly.log(atr)
            }
        })
    }

    /**
     * Only maps, and displays nothing. The five listed server codes each map to their ErrorCodes
     * entry, and any other value, such as 0, gives PURCHASE_FAILED.
     */
    private fun showAndGetErrorCode(errorCode: Int): ErrorCodes {
        return when (errorCode) {
            111119 -> ErrorCodes.SUBSCRIPTION_EXIST
            111120 -> ErrorCodes.PAYMENT_GENERIC_ERROR2
            111121 -> ErrorCodes.PAYMENT_GENERIC_ERROR3
            111122 -> ErrorCodes.PAYMENT_GENERIC_ERROR4
            111123 -> ErrorCodes.PAYMENT_GENERIC_ERROR5
            else -> ErrorCodes.PURCHASE_FAILED
        }
    }
}

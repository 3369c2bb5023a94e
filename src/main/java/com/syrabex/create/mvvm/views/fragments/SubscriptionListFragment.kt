/*
 * Shows a list of subscription products fetched through MpxApi on every resume, and turns taps on
 * rows into purchase, cancel, reactivate or notice popups. onResume calls getSubscriptionList,
 * which shows the activity's progress indicator, waits one second in a coroutine and then requests
 * products. Its callback merges the available and purchased lists, sorts them by first plan amount
 * and passes them to setAdapter. setAdapter builds the adapter once and installs a click handler
 * that weighs the tapped product against purchasedProductList. popUpDialog is the one dialog
 * reference that all popup helpers share, and cancel or reactivate responses fetch the list again.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.adapters.SubscriptionListAdapter
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.views.models.products.AbandonOrderResponse
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductListResponse
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.views.base.BaseActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Assumes a BaseActivity host: showProgress and dismissProgress cast activity to BaseActivity
 * without a type check, so any other host throws ClassCastException there.
 */
class SubscriptionListFragment : BaseFragment(), View.OnClickListener {
    /**
     * Shared by every popup helper. showCantDownGrade and showFromOtherPaymentPopup dismiss the
     * previous dialog before replacing it, while showCancelSubsriptionPopup and
     * showCancelOldSubsriptionPopup overwrite the reference directly.
     */
    private var popUpDialog: PopUpDialog? = null
    /**
     * Built on the first response that has items and kept for the fragment's life; later responses
     * only call setItems on it.
     */
    private var subscriptionListAdapter: SubscriptionListAdapter? = null
    private var contentHolder: View? = null
    private var root: ConstraintLayout? = null
    private var rootView: View? = null
    private var purchaseHistoryRv: RecyclerView? = null
    private var mContext: Context? = null
    private var errorUtil: ErrorUtil? = null
    /**
     * Cached theme. Once set, produceTheme returns it without reading the configuration again, and
     * setAdapter passes it to the adapter.
     */
    private var productTheme: Theme? = null
    /**
     * Filled lazily by getPage from the purchase history page settings.
     */
    private var page: Page? = null
    /**
     * Handle of the coroutine started by getSubscriptionList; onPause checks it to cancel a fetch
     * that is still active.
     */
    private var subscriptionListJob: Job? = null
    /**
     * Passed to SubscriptionListAdapter. isPurchasedItem selects the purchased-row branch in
     * setAdapter, and reactive picks reactivation over cancellation for purchased rows.
     */
    interface OnSubscriptionItemClicked{
        fun onSubscriptionItemClicked(productList: Product, isPurchasedItem: Boolean, reactive: Boolean)
    }

    /**
     * Hold the most recent non-empty lists from the server. The click handler in setAdapter reads
     * purchasedProductList to judge upgrade versus downgrade.
     */
    var availableProductList: List<Product>? = null
    var purchasedProductList: List<Product>? = null

    companion object {


        /**
         * The context parameter is not read; the instance gets an empty arguments Bundle.
         */
        fun newInstance(context: Context?): SubscriptionListFragment {
            var instance = SubscriptionListFragment()
            var bundle = Bundle()
            instance.arguments = bundle
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(laola1.wrc.R.layout.fragment_subscription_list, container, false)
        // Assigning the result caches it even when produceTheme falls back to the default page
        // theme, which produceTheme does not store itself; setViews then gets the cached value
        // through setTheme.
        productTheme = produceTheme()
        setViews(rootView!!)
        // purchaseHistoryRv was set by setViews just above; the assertion throws if the layout has
        // no subscription_list view.
        purchaseHistoryRv!!.layoutManager = LinearLayoutManager(context)
        setPageTitle()
        setListner()
        setText()
        // Needs an attached context. errorUtil shows the dialogs used by showRollOverPopUp and by
        // the failure path of cancelWebSubscription.
        errorUtil = ErrorUtil(context!!, rootView!!)
        return rootView
    }

    /**
     * Fetches again on every resume, so coming back from product details or the store page
     * refreshes the list.
     */
    override fun onResume() {
        super.onResume()
        getSubscriptionList()
    }

    /**
     * Cancels the fetch coroutine only while it is still active, and then hides the progress
     * indicator that getSubscriptionList showed, so the indicator does not stay up after the user
     * leaves.
     */
    override fun onPause() {
        if (subscriptionListJob?.isActive == true) {
            subscriptionListJob?.cancel()
            dismissProgress()
        }
        super.onPause()
    }

    /**
     * Title comes from the product details page settings. When the context is a BaseActivity and
     * getPage finds a page, that page's logo, title visibility and alignment flags are applied as
     * well.
     */
    private fun setPageTitle() {
        if (mContext is BaseActivity) {
            val mPageTitle = (mContext as BaseActivity)
            mPageTitle.setPageTitle(ContentfulUtil?.getFeatureRevenue()?.productDetailsPage?.title)
        }
        if (context is BaseActivity) {
            // getPage fills page on first use, so the page!! reads below see the value it just
            // returned.
            if (getPage() != null) {
                (context as BaseActivity).setPageTitleAndAppLogo(
                    ContentfulUtil?.getFeatureRevenue()?.productDetailsPage?.title,
                    page!!.isShowAppLogo, page!!.isShowTitle, page!!.titleAlignment
                )
            } else {
                (context as BaseActivity).setPageTitle(ContentfulUtil?.getFeatureRevenue()?.productDetailsPage?.title)
            }
        }
    }
    /**
     * Caches only a non-null result; if no page is configured, the next call looks again.
     */
    private fun getPage(): Page? {
        if (page == null) {
            page = ContentfulUtil?.getFeatureRevenue()?.purchaseHistoryPage
        }
        return page
    }
    /**
     * The setTheme call at the end refreshes productTheme before the adapter receives it.
     */
    private fun setViews(view:View){
       purchaseHistoryRv =   view.findViewById(laola1.wrc.R.id.subscription_list)
       contentHolder =   view.findViewById(laola1.wrc.R.id.content_holder)
       setTheme()
    }

    private fun setText() {
        setTheme()
    }
    private fun setTheme() {
            productTheme=produceTheme()
    }

    /**
     * Skipped when the fragment is detached; otherwise the host must be a BaseActivity.
     */
    private fun showProgress() {
        if (activity != null)
            (activity as BaseActivity).showProgress()
    }

    /**
     * Hides both the base fragment's indicator and the activity's. It runs from network callbacks,
     * when the fragment may already be detached, which is why activity is checked first.
     */
    override fun dismissProgress() {
        super.dismissProgress()
        if (activity != null)
            (activity as BaseActivity).dismissProgress()
    }

    /**
     * Returns the cached theme if there is one. Otherwise, when the catalog has a product listing
     * component, it reads and caches the purchase history page theme; if not, it returns the
     * static default page theme without caching it. The !! throws if the component exists but
     * getFeatureRevenue returns null.
     */
    private fun produceTheme(): Theme? {

        return productTheme ?: if (ContentfulUtil.getFeatureCatalog().productListingComponent!=null) {
            productTheme = ContentfulUtil.getFeatureRevenue()!!.purchaseHistoryPage.theme
            productTheme
        }else{
            ThemeEngine.getInstance().getStaticPageTheme("default_page")}
    }

    /**
     * Shows progress, then waits 1000 ms in a GlobalScope coroutine before sending the request,
     * which gives onPause time to cancel it. Every callback path ends in dismissProgress, but only
     * a body with at least one non-empty list reaches setAdapter.
     */
    private fun getSubscriptionList() {
        showProgress()
        subscriptionListJob = GlobalScope.launch {

            delay(1000)
            MpxApi.getInstance(context).getSubscriptionProducts("svod", "type",
                object : Callback<ProductListResponse> {
                    // Builds an error-level log entry with the exception message. The request URL
                    // is added inside try, so a failure while reading it still lets the entry be
                    // logged.
                    override fun onFailure(call: Call<ProductListResponse?>, t: Throwable) {
                        val logglyAttributes = LogglyAttributes()
                        logglyAttributes.setEvent("subscription list")
                        logglyAttributes.setErrorType(ErrorCodes.API_ERROR)
                        logglyAttributes.setCustomErrorMessage(t.message)
                        logglyAttributes.setLevel(Loggly.LogglyType.ERROR)
                        logglyAttributes.setModule("General")
                        try {
                            val errorRequest =
                                LogglyAttributes.ErrorRequest().setRequest_url(call.request().url.toString())
                                    .setResponse_message(t.message)
                            logglyAttributes.setErrorRequest(errorRequest)
                        } catch (e: Exception) {
                        }
                        Loggly.log(logglyAttributes)
                        dismissProgress()
                    }

                    override fun onResponse(
                        call: Call<ProductListResponse?>,
                        response: Response<ProductListResponse>
                    ) {
                        // Any non-null body counts as success and is not logged, even when both
                        // lists turn out empty.
                        if (response.body() != null) {
                            val productListResponse: ProductListResponse? = response.body()
                            var products:List<Product>? =null
                            var purchasedProducts:List<Product>? =null
                            // An empty list is left as null, so the check below treats an empty
                            // list and a missing list the same way.
                            if (productListResponse?.products != null) {
                                if (productListResponse.products.isNotEmpty()) {
                                    products= productListResponse.products
                                }
                            }
                            if (productListResponse?.purchasedProducts != null) {
                                if (productListResponse.purchasedProducts.isNotEmpty()) {
                                    purchasedProducts= productListResponse.purchasedProducts
                                }
                            }
                            // Neither list has items: the adapter keeps its earlier contents, and
                            // availableProductList and purchasedProductList are left as they were.
                            if (products == null && purchasedProducts == null) {
                                dismissProgress()
                                return
                            }
                            availableProductList=products
                            purchasedProductList=purchasedProducts
                            // Example: available [A at 9.99] and purchased [B at 4.99] give [A,
                            // B]. Sorting by descending first-plan amount puts the higher price
                            // first, and a product whose pricingPlans is null gets a null key,
                            // which sortByDescending places last.
                            var subList = ArrayList<Product>()
                            availableProductList?.let { subList.addAll(it) }
                            purchasedProductList?.let { subList.addAll(it) }
                            if (subList.size > 1) {
                                subList.sortByDescending {it.pricingPlans?.get(0)?.amount }
                            }
                            setAdapter(subList)
                        } else {
                            // There is no body: the HTTP message and code are logged at debug
                            // level rather than as an error, and the list on screen is not
                            // changed.
                            val logglyAttributes = LogglyAttributes()
                            logglyAttributes.setEvent("subscription list")
                            logglyAttributes.setErrorType(ErrorCodes.API_ERROR)
                            logglyAttributes.setCustomErrorMessage(response.message())
                            logglyAttributes.setLevel(Loggly.LogglyType.DEBUG)
                            logglyAttributes.setModule("General")
                            try {
                                val errorRequest =
                                    LogglyAttributes.ErrorRequest().setRequest_url(response.raw().request.url.toString())
                                        .setResponse_message(response.message()).setResponse_code(response.code())
                                logglyAttributes.setErrorRequest(errorRequest)
                            } catch (e: Exception) {
                            }
                            Loggly.log(logglyAttributes)
                        }
                        dismissProgress()
                    }
                })
        }

    }

    /**
     * Makes the content holder visible. On the first call it sets the padding, builds the adapter
     * with the click handler and productTheme, and attaches it. Later calls replace the adapter's
     * items instead. Any exception in here is caught with no handling, so the previous list stays
     * on screen.
     */
    internal fun setAdapter(subList: List<Product>) {
       try {
        contentHolder?.visibility = View.VISIBLE
        if (subscriptionListAdapter == null) {
            setRVPadding()
            subscriptionListAdapter = SubscriptionListAdapter(
                context, subList, object : OnSubscriptionItemClicked {
                    override fun onSubscriptionItemClicked(
                        productList: Product,
                        isPurchasedItem: Boolean,
                        reactive: Boolean
                    ) {
                        // The tapped row is not a purchased item, so decide whether it may be
                        // bought.
                        if (!isPurchasedItem) {
                            // With purchases present, the flags add up over all of them and may
                            // come from different products. Example: an active 4.99
                            // GooglePlayInApp purchase and a 9.99 tap set both flags and open
                            // details; a 2.99 tap leaves isIncrease false and shows
                            // showCantDownGrade.
                            if (purchasedProductList != null && purchasedProductList?.size != 0) {
                                var isIncrease = false
                                var isInApp = false
                                purchasedProductList?.forEach { product ->
                                    if (product.subscriptionStatus.equals("cancelled", ignoreCase = true)) {
                                        if (productList.pricingPlans!!.get(0).amount!!
                                                .toFloat() > product.pricingPlans!!.get(0).amount!!) {
                                            isIncrease = true
                                        }
                                        isInApp = true
                                    }
                                    if (product.subscriptionStatus.equals("active", ignoreCase = true)) {
                                        if (productList.pricingPlans!!.get(0).amount!!
                                                .toFloat() > product.pricingPlans!!.get(0).amount!!) {
                                            isIncrease = true
                                        }
                                        // For active purchases only the GooglePlayInApp provider
                                        // sets isInApp. An active purchase from another provider,
                                        // with a higher-priced tap, leads to
                                        // showFromOtherPaymentPopup.
                                        if (product.paymentProvider != null && product?.paymentProvider=="GooglePlayInApp") {
                                            isInApp = true
                                        }
                                    }


                                }
                                if (isIncrease) {
                                    if (isInApp) {
                                        CreateApp.setProduct(productList)
                                        OpenItemHelper.loadProductDetails(
                                            productList?.getId(),
                                            context
                                        )
                                    } else {
                                        showFromOtherPaymentPopup()
                                    }
                                } else {
                                    showCantDownGrade()
                                }
                            } else {
                                // There are no purchases, so the product is stored in CreateApp
                                // and details open straight away.
                                CreateApp.setProduct(productList)
                                OpenItemHelper.loadProductDetails(productList?.getId(), context)
                            }
                            // Runs after the navigation or popup above with no return in between.
                            // A rollover product whose date has passed, or one scheduled for
                            // rollover, can therefore open details and also show the paused error.
                            if (productList?.subscriptionStatus.equals("rollover", ignoreCase = true)) {
                                if (productList.rollOverDate!=null && productList.rollOverDate < System.currentTimeMillis())
                                    showRollOverPopUp()
                            } else if (productList.scheduledForRollover!=null && productList?.scheduledForRollover==true) {
                                showRollOverPopUp()
                            }
                        } else {
                            // Purchased row: a rollover whose rollOverDate has passed, or one
                            // scheduled for rollover, shows the paused error and stops here. A
                            // rollover status with a future or null date skips both checks and
                            // continues.
                            if (productList?.subscriptionStatus.equals("rollover", ignoreCase = true)) {
                                if (productList.rollOverDate!=null && productList.rollOverDate < System.currentTimeMillis()) {
                                    showRollOverPopUp()
                                    return
                                }
                            } else if (productList.scheduledForRollover!=null && productList.scheduledForRollover==true) {
                                showRollOverPopUp()
                                return
                            }
                            // In both branches, iTunesInApp purchases or a null status get the
                            // other-payment popup; the remaining providers are then reactivated or
                            // offered cancellation.
                            if (reactive) {
                                if ((productList?.paymentProvider != null && productList?.paymentProvider=="iTunesInApp")
                                    || productList.subscriptionStatus == null) {
                                    showFromOtherPaymentPopup()
                                } else if (productList?.paymentProvider != null && productList?.paymentProvider == "GooglePlayInApp") {
                                    // Opens the fixed URL only if some activity can handle the
                                    // intent; otherwise the tap has no visible effect.
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                                    if (intent.resolveActivity(CreateApp.getsInstance()!!.packageManager) != null) {
                                        startActivity(intent)
                                    }
                                } else {
                                    // Any other provider is reactivated through MpxApi using
                                    // contractId.
                                    reactivateSubscriptionPopup(productList.contractId)
                                }
                            } else {
                                if ((productList?.paymentProvider != null && productList?.paymentProvider=="iTunesInApp")
                                    || productList.subscriptionStatus == null) {
                                    showFromOtherPaymentPopup()
                                } else {
                                    showCancelSubsriptionPopup(productList)
                                }

                            }
                        }
                    }
                }, productTheme)
            purchaseHistoryRv?.adapter = subscriptionListAdapter
            subscriptionListAdapter?.notifyDataSetChanged()
        } else {
            // The adapter already exists: only its items change, and the theme and click handler
            // from the first call stay in use.
            subscriptionListAdapter?.setItems(subList)
            subscriptionListAdapter?.notifyDataSetChanged()
        }
       }catch (e:Exception){
       }
    }

    /**
     * Error popup for a tap whose price does not exceed any cancelled or active purchase. The
     * positive button gets empty text and a no-op action; the dialog cannot be cancelled, so OK or
     * the back key closes it.
     */
    private fun showCantDownGrade() {
        popUpDialog?.dismiss()
            popUpDialog = PopUpDialog(activity, false, false)
            .setSecondaryText(null)
            .setDescriptionText(AppMessages.get("label_existing_subscription"))
            .setPositiveButtonText("") {}
            .setNegativeButtonText(
                AppMessages.get("button_ok")) {
                popUpDialog?.dismiss()
            }
        popUpDialog?.setCancelable(false)
        popUpDialog?.showErrorImage()
        // Returns true for every key, so all keys are consumed; only back dismisses the dialog.
        popUpDialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popUpDialog?.dismiss()
            }
            true
        }
        popUpDialog?.show()
    }

    /**
     * Shown through errorUtil rather than popUpDialog, so any open popup is not replaced.
     */
    private fun showRollOverPopUp() {
        errorUtil?.showError(ErrorCodes.PURCHASE_ACTION_PAUSED.value)
    }

    /**
     * Same layout as showCantDownGrade with the denied label. It is used when a purchase belongs
     * to another provider or has no status.
     */
    private fun showFromOtherPaymentPopup() {
        popUpDialog?.dismiss()
        popUpDialog = PopUpDialog(activity, false, false)
            .setSecondaryText(null)
            .setPositiveButtonText("") {}
            .setDescriptionText(AppMessages.get("label_purhcase_denied"))
            .setNegativeButtonText(
                AppMessages.get("button_ok")) {
                popUpDialog?.dismiss()
            }
        popUpDialog?.setCancelable(false)
        popUpDialog?.showErrorImage()
        popUpDialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popUpDialog?.dismiss()
            }
            true
        }
        popUpDialog?.show()
    }

    /**
     * Confirmation for cancelling, where the negative button confirms. GooglePlayInApp products or
     * a null status open the store URL; others are cancelled through cancelWebSubscription with
     * contractId.
     */
    private fun showCancelSubsriptionPopup(productList:Product){
         popUpDialog = PopUpDialog(activity, false, false)
            .setSecondaryText(null)
            .setTitleText(AppMessages.get("label_cancel_sub_popup_title"))
            .setDescriptionText(AppMessages.get("label_cancel_sub_popup_description"))
            .setPositiveButtonText(AppMessages.get("label_cancel_sub_cancel")) {
                popUpDialog?.dismiss()
            }
            .setNegativeButtonText(
                AppMessages.get("label_cancel_sub_popup_confirm")) {
                if ((productList?.paymentProvider != null && productList?.paymentProvider=="GooglePlayInApp")||productList.subscriptionStatus==null){
                    // Progress is shown before leaving for the store. The fetch started by the
                    // next onResume dismisses it when its callback finishes.
                    showProgress()
                    popUpDialog?.dismiss()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                    if (intent.resolveActivity(CreateApp.getsInstance()!!.packageManager) != null) {
                        startActivity(intent)
                    }
                }
                else {
                    popUpDialog?.dismiss()
                    cancelWebSubscription(productList?.contractId)
                }
            }
         popUpDialog?.setCancelable(false)
         popUpDialog?.setOnKeyListener { _, keyCode, _ ->
             if (keyCode == KeyEvent.KEYCODE_BACK) {
                 popUpDialog?.dismiss()
             }
             true
         }
         popUpDialog?.show()
    }

    /**
     * Any response, including an HTTP error, triggers a fresh fetch of the list; only a transport
     * failure shows the API error dialog.
     */
    private fun cancelWebSubscription(id: String?) {
        showProgress()
        MpxApi.getInstance(getContext()).cancelSubscription(id,
            object : Callback<AbandonOrderResponse> {
                override fun onFailure(call: Call<AbandonOrderResponse>, t: Throwable) {
                    dismissProgress()
                    errorUtil?.showError(ErrorCodes.API_ERROR.value)
                }

                override fun onResponse(
                    call: Call<AbandonOrderResponse>,
                    response: Response<AbandonOrderResponse>
                ) {
                    getSubscriptionList()
                    dismissProgress()
                }

            })
    }
    /**
     * Notice popup whose only action is OK; the positive button gets empty text and a null action.
     */
    private fun showCancelOldSubsriptionPopup(){
         popUpDialog = PopUpDialog(activity, false, false)
            .setSecondaryText(null)
            .setDescriptionText(AppMessages.get("label_info_cancel_sub_popup_description"))
            .setPositiveButtonText("", null)
            .setNegativeButtonText(AppMessages.get("button_ok")) {
                popUpDialog?.dismiss()
            }
         popUpDialog?.setCancelable(false)
         popUpDialog?.showErrorImage()
         popUpDialog?.setOnKeyListener { _, keyCode, _ ->
             if (keyCode == KeyEvent.KEYCODE_BACK) {
                 popUpDialog?.dismiss()
             }
             true
         }
         popUpDialog?.show()
    }
    /**
     * Shows no dialog itself; it sends the reactivation request directly. A failure is only
     * written to the log, and any response triggers a fresh fetch of the list.
     */
    private fun reactivateSubscriptionPopup(id: String) {
        showProgress()
        MpxApi.getInstance(getContext()).reactivateSubscription(id,
            object : Callback<AbandonOrderResponse> {
                override fun onFailure(call: Call<AbandonOrderResponse>, t: Throwable) {
                    dismissProgress()
                    Log.e("Subscription", t.message.toString())
                }

                override fun onResponse(
                    call: Call<AbandonOrderResponse>,
                    response: Response<AbandonOrderResponse>
                ) {
                    getSubscriptionList()
                    dismissProgress()
                }

            })
    }

    /**
     * Both non-null assertions throw if the view or mContext is null. The toast is placed in the
     * errorToast coordinator layout.
     */
    private fun showError(message: String) {
        MessageUtils.showToast(
            message, view!!.findViewById<CoordinatorLayout>(com.syrabex.createv2.R.id.errorToast),
            mContext!!, false, MessageUtils.ToastType.ERROR
        )
    }

    /**
     * Null until onCreateView has created errorUtil.
     */
    fun isErrorDialogShown(): Boolean? {
        return errorUtil?.isShowing()
    }

    fun hideErrorDialog() {
        errorUtil?.dismiss()
    }

    /**
     * On tablets this centres the rows by padding each side with half of the spare width. Example:
     * a root width of 1200 px and an rv_width of 800 px give 200 px left and right. If the width
     * or the dimension is unavailable, the padding is 0. It runs only when the adapter is first
     * built.
     */
    private fun setRVPadding() {
        if (CreateApp.getsInstance()!!.isTablet) {
            var width = rootView?.width
            var itemSize=context?.resources?.getDimension(laola1.wrc.R.dimen.rv_width)?.toInt()
            var padding =
                if(width!=null && itemSize!=null)
                    (width.minus(itemSize))/2
                else
                     0
            purchaseHistoryRv?.setPadding(padding, 0, padding, 0)
        }
    }

    private fun setListner() {
    }

    override fun onClick(view: View) {
    }
}

/*
 * Shows the order history returned by MpxApi as a list and lets the user send pending Google Play
 * purchases back to that backend. On each resume it creates a billing helper if none exists, shows
 * progress and requests the history. A successful, non-empty reply triggers one bulk media lookup
 * for single-entitlement products, so their images and titles can be filled in before the adapter
 * is set. Orders whose status is pending or processing reveal an alert, and its button asks the
 * billing helper for purchases. onPurchaseHistoryResult then builds restore requests, sends them,
 * consumes the restored receipts and reloads the history. onStop closes the billing connection and
 * drops the helper, so the next onResume creates a new one.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.constants.AppConstants;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureRevenue;
import com.syrabex.create.mvvm.adapters.PurchaseHistoryAdapter;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.purchase.InAppBillingUtil;
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity;
import com.syrabex.create.mvvm.views.models.products.OrderHistory;
import com.syrabex.create.mvvm.views.models.products.PurchaseHistoryResponse;
import com.syrabex.create.mvvm.views.models.products.RestoreOrder;
import com.syrabex.create.mvvm.views.models.products.RestoreOrderResponse;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import laola1.wrc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseHistoryFragment extends BaseFragment implements View.OnClickListener, InAppBillingUtil.InAppBillingResponseListener, ErrorButtonClickListener {
    public static final String TAG = "Purchase history:- ";
    /**
     * Static, so it is shared by every instance and holds whichever context was last passed to
     * newInstance; setPageTitle reaches the host BaseActivity through it.
     */
    private static Context mContext;
    private RecyclerView purchaseHistoryRv;
    /**
     * Replaced by the server list on each successful fetch; getMediaDetails, checkPendingOrderList
     * and the adapter all read this same list.
     */
    private List<OrderHistory> orderHistoryList = new ArrayList<>();
    /**
     * Subset of orderHistoryList with pending or processing status, rebuilt on each fetch;
     * onPurchaseHistoryResult builds restore requests from it.
     */
    private List<OrderHistory> pendingHistoryList = new ArrayList<>();
    private View contentHolder;
    private CustomTextView noContentView;
    private View pendingPurchaseAlert;
    private CustomTextView pendingPurchaseText;
    private CustomTextView pendingPurchaseButton;
    private CustomTextView title;
    private Theme productTheme;
    private Theme restorePurchaseTheme;

    private ErrorUtil errorUtil;
    private InAppBillingUtil inAppBillingUtil;
    /**
     * Store product ids already put into a restore request. The shown code only adds to it, so an
     * id recorded once is skipped by every later onPurchaseHistoryResult for the lifetime of this
     * fragment.
     */
    final private ArrayList<String> productIdAdded = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PurchaseHistoryFragment.
     */
    public static PurchaseHistoryFragment newInstance(Context context) {
        PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
        // Writes the static field rather than the new instance, so creating a second fragment
        // changes the context the first one uses.
        mContext = context;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_history, container, false);
        // Both themes must be resolved before setViews, because setViews calls setTheme, which
        // reads colours from restorePurchaseTheme and productTheme.
        productTheme = getProduceTheme();
        restorePurchaseTheme = getRestorePurchaseTheme();
        setViews(view);
        purchaseHistoryRv.setLayoutManager(new LinearLayoutManager(getContext()));
        setPageTitle();
        setListner();
        setText();
        // Created after the views exist; onResume and every fetch path below call it, so it must
        // be set before the first resume.
        errorUtil = new ErrorUtil(getContext(), view, this);
        GoogleAnalyticsUtils.Companion.logScreenView(getContext(), "screenview", "subscription_history_page");
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop nulls the helper, so each resume that follows a stop builds a fresh billing
        // connection.
        if (inAppBillingUtil == null) {
            init();
        }
        // Clears any earlier error before the new request; the progress shown next is dismissed by
        // whichever fetch path ends the request.
        errorUtil.dismiss();
        showProgress();
        getPurchaseHistory();
    }

    /**
     * Set page title
     */
    private void setPageTitle() {
        // The title is set only when the static context is a BaseActivity; otherwise the page
        // keeps whatever title the host already shows.
        if (mContext instanceof BaseActivity) {
            Page purchaseHistoryPage = ContentfulUtil.Companion.getFeatureRevenue().getPurchaseHistoryPage();
            ((BaseActivity) mContext).setPageTitleAndAppLogo(purchaseHistoryPage.getTitle(), purchaseHistoryPage.isShowAppLogo(), purchaseHistoryPage.isShowTitle(), purchaseHistoryPage.getTitleAlignment());
        }
    }

    /**
     * Get purchase history
     */
    private void getPurchaseHistory() {
        MpxApi.getInstance(getContext()).getOrderHistory(new Callback<PurchaseHistoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<PurchaseHistoryResponse> call, @NonNull Response<PurchaseHistoryResponse> response) {
                // Stays empty unless the error body parses and carries a code; it is passed with
                // every error shown from this response.
                String middlewareId = "";
                try {
                    if (response.errorBody() != null) {
                        // requireNonNull turns a failed parse into an exception that the empty
                        // catch swallows, leaving middlewareId empty.
                        ErrorResponse errorResponse = Objects.requireNonNull(RestFunctions.convertToErrorResponse(response.errorBody()));
                        if (errorResponse.getErrorCode() != null) {
                            middlewareId = errorResponse.getErrorCode().toString();
                        }
                    }
                } catch (Exception ignore) {
                }
                // Four outcomes: success with orders goes on to the media lookup; success with no
                // orders shows the no-history error; any other status shows the history-failed
                // error; a null body is also logged to Loggly before that error.
                if (response.body() != null) {
                    if ("success".equalsIgnoreCase(response.body().getStatus())) {
                        if (response.body().getOrderHistoryList() != null && !response.body().getOrderHistoryList().isEmpty()) {
                            noContentView.setVisibility(View.GONE);
                            orderHistoryList = response.body().getOrderHistoryList();
                            // Progress is left showing here, because the media lookup callback
                            // dismisses it once details arrive.
                            getMediaDetails();
                            errorUtil.dismiss();
                        } else {
                            dismissProgress();
                            errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.GENERIC_NO_PURCHASE_HISTORY.getValue(), middlewareId);
                        }
                    } else {
                        dismissProgress();
                        errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.PRODUCT_HISTORY_FAILED.getValue(), middlewareId);
                    }
                } else {
                    dismissProgress();
                    L.e(TAG + "order history body null ");
                    pendingPurchaseAlert.setVisibility(View.GONE);
                    // The error body is parsed a second time here to get the middleware cid for
                    // the Loggly entry; cid stays null if parsing fails.
                    ErrorResponse errorResponse = RestFunctions.convertToErrorResponse(response.errorBody());
                    String cid = null;
                    if (errorResponse != null)
                        cid = errorResponse.getMiddlewareCid();
                    Loggly.log(cid, "app_maintenance", Loggly.LogglyType.ERROR, ErrorCodes.PURCHASE_FAILED.getValue(), "");
                    errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.PRODUCT_HISTORY_FAILED.getValue(), middlewareId);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PurchaseHistoryResponse> call, @NonNull Throwable t) {
                dismissProgress();
                pendingPurchaseAlert.setVisibility(View.GONE);
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("app_maintenance");
                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                logglyAttributes.setErrorType(ErrorCodes.PURCHASE_FAILED);
                Loggly.log(logglyAttributes);
                errorUtil.showError(ErrorCodes.PRODUCT_HISTORY_FAILED.getValue());
            }

            // The list argument is not read; this only asks an existing billing helper for
            // unconsumed products.
            private void checkProductConsume(List<OrderHistory> orderHistoryList) {
                if (inAppBillingUtil != null) {
                    inAppBillingUtil.getUnConsumeProduct();
                }

            }

            // Collects, for single-entitlement products whose id contains a colon, the segment
            // after the first colon, joined by commas. For example, ids "asset:123" and
            // "asset:456" give "123,456", while "plain" is skipped. With no qualifying product,
            // null is sent to the lookup.
            private void getMediaDetails() {
                StringBuilder ids = null;
                ArrayList<String> assetIds = new ArrayList<>();
                for (OrderHistory orderHistory : orderHistoryList) {
                    if (orderHistory.getProduct().getEntitlementType().equals(AppConstants.PURCHASE_TYPE.ENTITLEMENT_TYPE_SINGLE)) {
                        if (orderHistory.getProduct().getId() != null && orderHistory.getProduct().getId().contains(":")) {
                            assetIds.add(orderHistory.getProduct().getId().split(":")[1]);
                            if (ids != null) {
                                ids.append(",").append(orderHistory.getProduct().getId().split(":")[1]);
                            } else {
                                // The first id starts the builder, and later ids are appended
                                // after a comma, so the string never starts with a comma.
                                ids = Optional.ofNullable(orderHistory.getProduct().getId().split(":")[1]).map(StringBuilder::new).orElse(null);
                            }
                        }
                    }
                }
                // One request covers all ids; the callback dismisses progress before anything
                // else, so it is cleared even when assets is null.
                new MediaContentUtil(CreateApp.getsInstance().getApplicationContext()).getMultipleDetails(ids != null ? ids.toString() : null, assets -> {
                    dismissProgress();
                    if (assets != null) {
                        // Checks every order against every returned asset and copies the images
                        // and title when the asset uid matches the id suffix, ignoring case;
                        // non-single products keep their existing images and title.
                        for (OrderHistory orderHistory : orderHistoryList) {
                            for (Asset assetModel : assets) {
                                if (orderHistory.getProduct().getEntitlementType().equals(AppConstants.PURCHASE_TYPE.ENTITLEMENT_TYPE_SINGLE)) {
                                    if (orderHistory.getProduct().getId() != null && orderHistory.getProduct().getId().contains(":")) {
                                        if (assetModel.getUid().equalsIgnoreCase(orderHistory.getProduct().getId().split(":")[1])) {
                                            if (assetIds.contains(orderHistory.getProduct().getId().split(":")[1])) {
                                                orderHistory.getProduct().setImages(assetModel.getImages());
                                                orderHistory.getProduct().setPurchasedTitle(assetModel.getTitle());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is set even when the lookup returned null, so the orders still
                    // show, only without media details.
                    setAdapter(orderHistoryList);
                    // Hidden first so that checkPendingOrderList alone decides whether the alert
                    // shows for this fetch.
                    pendingPurchaseAlert.setVisibility(View.GONE);
                    if (orderHistoryList == null || orderHistoryList.size() <= 0) {
                        pendingPurchaseAlert.setVisibility(View.GONE);
                    } else {
                        checkProductConsume(orderHistoryList);
                        checkPendingOrderList();
                    }
                });
            }
        });
    }

    private void checkPendingOrderList() {
        // A fresh list on each call, so pending entries from an earlier fetch do not carry over.
        pendingHistoryList = new ArrayList<>();
        for (OrderHistory listItem : orderHistoryList) {
            // Matching ignores case, so "Pending" or "PROCESSING" also count; a single matching
            // order is enough to show the alert.
            if (listItem.getOrderStatus().equalsIgnoreCase("pending") || listItem.getOrderStatus().equalsIgnoreCase("processing")) {
                pendingHistoryList.add(listItem);
                pendingPurchaseAlert.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAdapter(List<OrderHistory> orderHistoryList) {
        contentHolder.setVisibility(View.VISIBLE);
        // A new adapter is built on every fetch instead of updating the old one.
        PurchaseHistoryAdapter purchaseHistoryAdapter = new PurchaseHistoryAdapter(getContext(), orderHistoryList, productTheme);
        purchaseHistoryRv.setAdapter(purchaseHistoryAdapter);
    }

    /**
     * Set views
     *
     * @param view view
     */
    private void setViews(View view) {
        purchaseHistoryRv = view.findViewById(R.id.purchase_history_rv);
        contentHolder = view.findViewById(R.id.content_holder);
        noContentView = view.findViewById(R.id.no_content_view);
        pendingPurchaseAlert = view.findViewById(R.id.pending_purchase_alert);
        pendingPurchaseText = view.findViewById(R.id.pending_purchase_text);
        // This id comes from the com.braze R class, not from the app's own R.
        title = view.findViewById(com.braze.R.id.title);
        pendingPurchaseButton = view.findViewById(R.id.pending_purchase_button);
        pendingPurchaseText.setVisibility(View.GONE);
        pendingPurchaseButton.setVisibility(View.GONE);
        setTheme();
    }

    private void setText() {
        noContentView.setText(AppMessages.get("label_no_product_description"));
        title.setText(AppMessages.get("label_restore_purchases"));
        // The label is hidden, but it still gets its text, its underline and, in setTheme, its
        // colour.
        title.setVisibility(View.GONE);
        title.setPaintFlags(title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setTheme();
    }

    private void setListner() {
        pendingPurchaseButton.setOnClickListener(this);
    }

    private void setTheme() {
        // The cached getter returns the stored theme, so once productTheme is set this
        // reassignment does not change it.
        productTheme = getProduceTheme();
        pendingPurchaseText.setTextColor(ThemeEngine.getColor(restorePurchaseTheme.getBody().getText().getSecondaryColor().getCode()));
        pendingPurchaseButton.setTextColor(ThemeEngine.getColor(restorePurchaseTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
        title.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
    }

    @Override
    public void onClick(View v) {
        // The pending-purchase button is the only view registered with this listener.
        if (v.getId() == R.id.pending_purchase_button) {
            updatePendingPurchase();
        }
    }

    private void showProgress() {
        // getActivity is null once the fragment is detached; the cast assumes the host is a
        // BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        // Dismisses both the base fragment's progress and the host activity's progress, because
        // showProgress here uses the activity's indicator.
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    /**
     * Get theme for the purchase history products
     *
     * @return Theme object
     */
    private Theme getProduceTheme() {
        // Returns the cached theme if one exists. When the catalog has a product-listing
        // component, it caches and returns the purchase-history page theme. Otherwise it returns
        // the static "default_page" theme without caching it, so later calls check the catalog
        // again.
        if (this.productTheme != null)
            return this.productTheme;
        if (ContentfulUtil.Companion.getFeatureCatalog().getProductListingComponent() != null) {
            return this.productTheme = ContentfulUtil.Companion.getFeatureRevenue().getPurchaseHistoryPage().getTheme();
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    private void updatePendingPurchase() {
        showProgress();
        // Progress stays up until onPurchaseHistoryResult dismisses it for a null list, or until
        // the history reload that follows the restore call ends.
        inAppBillingUtil.getPurchaseProducts();
    }

    private Theme getRestorePurchaseTheme() {
        // Resolved once and cached; featureRevenue is also fetched lazily and cached here. If it
        // is still null, this returns null.
        if (restorePurchaseTheme == null) {
            if (featureRevenue == null)
                featureRevenue = ContentfulUtil.Companion.getFeatureRevenue();
            if (featureRevenue != null) {
                restorePurchaseTheme = featureRevenue.getPurchaseHistoryPage().getTheme();
            }
        }

        return restorePurchaseTheme;
    }

    private void init() {
        // The activity, the application context and this fragment as listener are handed to the
        // helper; onStop releases it.
        inAppBillingUtil = new InAppBillingUtil(getActivity(), CreateApp.getsInstance().getApplicationContext(), this);
    }

    /**
     * Read and filled only by getRestorePurchaseTheme.
     */
    private FeatureRevenue featureRevenue;

    /**
     * Google Billing configuration
     */

    @Override
    public void onPurchaseHistoryResult(BillingResult billingResult, List<PurchaseHistoryRecord> list, List<Purchase> purchasesList) {
        List<RestoreOrder> restoreOrders = new ArrayList<>();
        // Without a history list nothing is sent to the backend and the spinner is dismissed. A
        // non-null empty list still reaches restorePurchaseOrder, with no orders, followed by a
        // reload.
        if (list == null) {
            dismissProgress();
            return;
        }
        // Pairs each billing record with each pending order whose store product id is not yet
        // recorded. For example, if a product's store id is null but the order's is "sku1", the
        // first record's token is used for that order, and "sku1" is recorded so later records
        // skip it.
        for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
            if (pendingHistoryList != null) {
                for (OrderHistory orderHistory : pendingHistoryList) {
                    if (orderHistory.getProduct() != null && orderHistory.getProduct().getStoreProductId() != null) {
                        if (!productIdAdded.contains(orderHistory.getProduct().getStoreProductId())) {
                            RestoreOrder restoreOrder = new RestoreOrder();
                            restoreOrder.setOrderId(orderHistory.getOrderId());
                            // The purchase token fills both fields for now; the block below can
                            // replace the transaction id with a Play order id.
                            restoreOrder.setTransactionReceiptId(purchaseHistoryRecord.getPurchaseToken());
                            restoreOrder.setTransactionId(purchaseHistoryRecord.getPurchaseToken());
                            restoreOrders.add(restoreOrder);
                            productIdAdded.add(orderHistory.getStoreProductId());
                        }
                    } else {
                        // Used when the product or its store id is missing; it checks the
                        // order-level store id instead of the product's.
                        if (orderHistory.getProduct() != null && orderHistory.getStoreProductId() != null) {
                            if (!productIdAdded.contains(orderHistory.getStoreProductId())) {
                                RestoreOrder restoreOrder = new RestoreOrder();
                                restoreOrder.setOrderId(orderHistory.getOrderId());
                                restoreOrder.setTransactionReceiptId(purchaseHistoryRecord.getPurchaseToken());
                                restoreOrder.setTransactionId(purchaseHistoryRecord.getPurchaseToken());
                                restoreOrders.add(restoreOrder);
                                productIdAdded.add(orderHistory.getStoreProductId());
                            }
                        }
                    }
                }
            }
        }
        if (restoreOrders.size() > 0) {
            // Replace transactionId with the order id of the purchase matching the receipt token
            if (purchasesList != null) {
                // Matching ignores case. An order with no matching Purchase keeps the token as its
                // transaction id.
                for (RestoreOrder item : restoreOrders) {
                    for (Purchase purchaseItem : purchasesList) {
                        purchaseItem.getPurchaseToken();
                        if (purchaseItem.getPurchaseToken().equalsIgnoreCase(item.getTransactionReceiptId())) {
                            item.setTransactionId(purchaseItem.getOrderId());
                        }
                    }
                }
            }
        }

        // Restore purchase orders, then reload the history
        MpxApi.getInstance(CreateApp.getsInstance().getApplicationContext()).restorePurchaseOrder(restoreOrders, new Callback<RestoreOrderResponse>() {
            @Override
            public void onResponse(@NonNull Call<RestoreOrderResponse> call, @NonNull Response<RestoreOrderResponse> response) {
                // Consumes each restored receipt id only when the status is success. In every case
                // the history is reloaded, and the fetch paths dismiss the progress shown by
                // updatePendingPurchase.
                if (response.body() != null) {
                    if ("success".equalsIgnoreCase(response.body().getStatus())) {
                        // Start consuming the products.
                        if (response.body().getRestoredTransactions() != null) {
                            for (RestoreOrder item : response.body().getRestoredTransactions()) {
                                inAppBillingUtil.consumeProduct(item.getTransactionReceiptId());
                            }
                        }
                    }
                    getPurchaseHistory();
                } else {
                    getPurchaseHistory();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RestoreOrderResponse> call, @NonNull Throwable t) {
                // Dismisses the spinner before reloading; getPurchaseHistory does not show it
                // again, so the reload runs without progress.
                dismissProgress();
                getPurchaseHistory();
            }
        });
    }

    @Override
    public void onPurchaseAvailable(Purchase purchases) {
    }

    @Override
    public void onPurchaseUnConsumeList(List<Purchase> purchasesList) {

    }

    @Override
    public void showProgressPurchase() {

    }

    @Override
    public void onAcknowledgePurchaseResponse(Purchase purchases) {

    }

    @Override
    public void onUnAcknowledgePurchaseResponse(Purchase purchases) {

    }

    @Override
    public void onPurchaseFailed(List<Purchase> purchases) {

    }

    @Override
    public void onSecondaryOuterClickListener(String fromPage) {
    }

    @Override
    public void onPrimaryOuterClickListener(String fromPage) {
        // The primary error button opens the subscription screen; the intent is built even when
        // getContext is null, but it is only started when a context exists.
        Intent intent = new Intent(getContext(), SubscriptionActivity.class);
        if (getContext() != null)
            getContext().startActivity(intent);
    }

    @Override
    public void onAlreadyPurchased(String message) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // The connection is ended and the field nulled, so onResume's null check builds a new
        // helper on return.
        if (inAppBillingUtil != null) {
            inAppBillingUtil.endConnection();
            inAppBillingUtil = null;
        }
    }

}

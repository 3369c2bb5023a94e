/*
 * Wraps the Google Play Billing client for one subscription product. Four operations end any
 * earlier connection, build a fresh BillingClient with this object as purchase listener, connect,
 * and run one query or action once setup finishes. Results go to the InAppBillingResponseListener,
 * and events are logged to Loggly. A purchase runs setUpBillingClient first, which caches product
 * details asynchronously, then loadPaymentInterface to launch the flow. onPurchasesUpdated then
 * passes the first purchased, unacknowledged purchase to the listener. acknowledgePayment
 * reconnects and acknowledges it. The billingClient field is shared and replaced on each
 * reconnect, and callbacks read whichever client is current.
 */
package com.syrabex.create.mvvm.util.purchase;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.products.PurchaseLoggly;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.ProgressActivity;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingUtil implements PurchasesUpdatedListener {
    public static final String TAG = "Purchase Flow:- ";
    /**
     * Used only to show and dismiss progress; loadPaymentInterface launches the flow from context
     * cast to Activity instead.
     */
    private final Activity activity;
    private BillingClient billingClient;
    private final Context context;
    private InAppBillingResponseListener inAppBillingResponseListener;
    private Product mProduct;
    /**
     * Filled asynchronously by the product-details query; null until that callback runs.
     */
    private List<ProductDetails> mProductDetailsList;
    private String orderIdFromMpx = "";

    public InAppBillingUtil(Activity activity, Context context, InAppBillingResponseListener listener) {
        this.activity = activity;
        this.context = context;
        inAppBillingResponseListener = listener;
    }

    /**
     * The product must be set before the query, because the setup callback reads its guid as the
     * product id.
     */
    public void setUpBillingClient(Product product) {
        mProduct = product;
        getPurchaseProducts();
    }

    /**
     * Uses the current client as it is, with no new connection; the consume result is only logged.
     */
    public void consumeProduct(String token) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
        billingClient.consumeAsync(consumeParams, (billingResult, s) ->
                L.e("Purchase Flow:- consume products " + s + " " + billingResult.getDebugMessage()));
    }

    /**
     * Reports the user's current subscription purchases through onPurchaseHistoryResult, with an
     * empty history list.
     */
    public void getPurchaseHistory() {
        if (billingClient != null) {
            billingClient.endConnection();
        }

        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Play Billing 8 keeps no purchase history query: the subscriptions the user
                // owns now come as purchases, and the history list stays empty.
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS).build();
                billingClient.queryPurchasesAsync(params, (billingResult1, list) -> {
                    // The listener receives the setup result, not the query's own result, along
                    // with the purchases list.
                    inAppBillingResponseListener.onPurchaseHistoryResult(billingResult, new ArrayList<>(), list);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    public void getPurchaseProducts() {
        if (billingClient != null) {
            billingClient.endConnection();
        }

        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Details are requested only after a successful setup; otherwise the cached list
                // keeps its earlier value.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(mProduct.getGuid())
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()
                    );

                    QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

                    // The cached list is replaced with whatever the query returned, whatever its
                    // result code.
                    billingClient.queryProductDetailsAsync(productDetailsParams, (billingResult1, list) -> mProductDetailsList = list.getProductDetailsList());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    public void loadPaymentInterface(String orderId, String deviceToken) {
        dismissProgress();
        orderIdFromMpx = orderId;
        // Throws ClassCastException if the context passed to the constructor is not an Activity.
        Activity activity = (Activity) context;
        if (mProductDetailsList != null && !mProductDetailsList.isEmpty()
                && mProductDetailsList.get(0).getSubscriptionOfferDetails() != null) {
            String offerToken = mProductDetailsList.get(0).getSubscriptionOfferDetails().get(0).getOfferToken();

            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    // "productDetails" comes from queryProductDetailsAsync()
                                    .setProductDetails(mProductDetailsList.get(0))
                                    // offer token of the first subscription offer
                                    .setOfferToken(offerToken)
                                    .build()
                    );
            String userId = new PreferencesHelper().getUserId();
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(userId)
                    .build();

            // Launch the billing flow
            billingClient.launchBillingFlow(activity, billingFlowParams);
        }
    }

    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // Progress is shown before the scan. Pending purchases and already-acknowledged ones are
        // passed over.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            showProgress();
            // Only the first purchased, unacknowledged purchase is handled
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        handlePurchase(purchase);
                        break;
                    }
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            dismissProgress();
            // A cancel is logged to Loggly as an error with PURCHASE_FAILED; the listener is not
            // notified.
            PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                    .setErrorMessage("user cancelled")
                    .setFailureReason("onPurchasesUpdated: cancelled message " + (!billingResult.getDebugMessage().isEmpty() ? billingResult.getDebugMessage() : ""))
                    .setUserId(new PreferencesHelper().getUserId())
                    .setPaymentMethod("GooglePlayInApp");
            LogglyAttributes attribute = new LogglyAttributes();
            attribute.setEvent("user cancelled cancelled");
            attribute.setModule("Purchase");
            attribute.setErrorCode(ErrorCodes.PURCHASE_FAILED);
            attribute.setLevel(Loggly.LogglyType.ERROR);
            attribute.setPurchaseLoggly(purchaseLoggly);
            Loggly.log(attribute);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The listener is null-checked only here, before it receives the debug message.
            if (inAppBillingResponseListener != null)
                inAppBillingResponseListener.onAlreadyPurchased(billingResult.getDebugMessage());
            dismissProgress();
        } else {
            // Handle any other error codes.
            dismissProgress();
            // Every other response code is logged with its numeric code, both to Loggly and to the
            // local log.
            PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                    .setErrorMessage("onPurchasesUpdated: error")
                    .setErrorCode(billingResult.getResponseCode())
                    .setFailureReason("onPurchasesUpdated: error " + (!billingResult.getDebugMessage().isEmpty() ? billingResult.getDebugMessage() : ""))
                    .setUserId(new PreferencesHelper().getUserId())
                    .setPaymentMethod("GooglePlayInApp");
            LogglyAttributes attribute = new LogglyAttributes();
            attribute.setEvent("onPurchasesUpdated: error");
            attribute.setModule("Purchase");
            attribute.setErrorCode(ErrorCodes.PURCHASE_FAILED);
            attribute.setLevel(Loggly.LogglyType.ERROR);
            attribute.setPurchaseLoggly(purchaseLoggly);
            Loggly.log(attribute);

            L.e(TAG + "onPurchasesUpdated: error " + billingResult.getDebugMessage() + " " + billingResult.getResponseCode());
        }
    }

    /**
     * Does not acknowledge anything itself. It logs the purchase JSON and hands the purchase to
     * the listener; acknowledgement happens through acknowledgePayment.
     */
    private void handlePurchase(Purchase purchase) {
        LogglyAttributes attribute = new LogglyAttributes();
        PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                .setUserId(new PreferencesHelper().getUserId())
                .setPurchaseDetails(purchase.getOriginalJson());
        attribute.setEvent("_handle_purchase");
        attribute.setModule("Purchase");
        attribute.setLevel(Loggly.LogglyType.INFO);
        attribute.setAction("acknowledgingPurchase");
        attribute.setPurchaseLoggly(purchaseLoggly);
        Loggly.log(attribute);
        inAppBillingResponseListener.onAcknowledgePurchaseResponse(purchase);
    }

    /**
     * Acknowledges on a fresh connection, and only when setup succeeds.
     */
    public void acknowledgePayment(Purchase purchase) {
        if (billingClient != null) {
            billingClient.endConnection();
        }

        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    acknowledgePurchase(purchase);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });


    }

    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The result is logged whatever its code, and the connection is then closed.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
            L.e("Purchase Flow:- onPurchasesUpdated: acknowledge response "
                    + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());

            LogglyAttributes attribute = new LogglyAttributes();
            PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                    .setUserId(new PreferencesHelper().getUserId())
                    .setPurchaseDetails(purchase.getOriginalJson());
            attribute.setEvent("_handel_purchase");
            attribute.setModule("Purchase");
            attribute.setLevel(Loggly.LogglyType.INFO);
            attribute.setAction("onAcknowledgedCallback");
            attribute.setPurchaseLoggly(purchaseLoggly);
            Loggly.log(attribute);

            if (billingClient != null) {
                billingClient.endConnection();
            }
        });

    }

    /**
     * Sorts the user's purchased subscriptions. Unacknowledged ones go to
     * onUnAcknowledgePurchaseResponse and acknowledged ones to onPurchaseAvailable. Pending
     * purchases and failed queries produce no callback.
     */
    public void fetchPurchasedItems() {
        if (billingClient != null) {
            billingClient.endConnection();
        }

        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();
                billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult1, list) -> {
                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : list) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                if (!purchase.isAcknowledged()) {
                                    //Found unacknowledged purchase, notify listener
                                    inAppBillingResponseListener.onUnAcknowledgePurchaseResponse(purchase);
                                } else {
                                    inAppBillingResponseListener.onPurchaseAvailable(purchase);
                                }
                            }
                        }
                    }

                    // The connection is closed after every query result, successful or not.
                    if (billingClient != null) {
                        billingClient.endConnection();
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    
    /**
     * Does nothing unless the activity is a ProgressActivity; the same holds for dismissProgress.
     */
    private void showProgress() {
        if (activity != null && activity instanceof ProgressActivity) {
            ((ProgressActivity)activity).showProgress();
        }
    }
    
    private void dismissProgress() {
        if (activity != null && activity instanceof ProgressActivity) {
            ((ProgressActivity)activity).dismissProgress();
        }
    }

    /**
     * Notifies the listener of unconsumed purchases; the list passed is always null.
     */
    public void getUnConsumeProduct() {
        // Connects only when no client exists yet. The listener is called on setup, and again if
        // the service later disconnects.
        if (billingClient == null) {
            billingClient = BillingClient
                    .newBuilder(context)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener(this)
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    inAppBillingResponseListener.onPurchaseUnConsumeList(null);
                }

                @Override
                public void onBillingServiceDisconnected() {
                    inAppBillingResponseListener.onPurchaseUnConsumeList(null);
                }
            });
        } else {
            inAppBillingResponseListener.onPurchaseUnConsumeList(null);
        }
    }

    /**
     * Callbacks through which this class reports billing results; history and purchase lists
     * arrive on Play Billing threads.
     */
    public interface InAppBillingResponseListener {
        void onAlreadyPurchased(String message);
        void onPurchaseAvailable(Purchase purchase);
        void onAcknowledgePurchaseResponse(Purchase purchase);
        void onUnAcknowledgePurchaseResponse(Purchase purchase);
        void onPurchaseHistoryResult(BillingResult billingResult, List<PurchaseHistoryRecord> histories, List<Purchase> purchases);
        void showProgressPurchase();
        void onPurchaseUnConsumeList(List<Purchase> list);
        void onPurchaseFailed(List<Purchase> error);
    }
}

/*
 * Shows one product read from the app-wide holder, runs its purchase through the billing helper,
 * and then swaps the detail layout for a success or failure result. onCreate binds views, themes
 * them, creates the billing helper and, for logged-in users, loads the product and sets up
 * billing. A buy click sends createOrder; an eligible reply opens the payment interface, the
 * helper's acknowledge callback posts the purchase JSON and signature to commitOrder, and a
 * success status acknowledges the payment, marks the account subscribed and broadcasts a user
 * change. The product, two cached themes and two purchase flags are shared across these steps.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.constants.AppConstants;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexBackgroundDrawable;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureSupport;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.util.ContentfulStaticUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.util.purchase.InAppBillingUtil;
import com.syrabex.create.mvvm.views.models.products.CommitOrderResponse;
import com.syrabex.create.mvvm.views.models.products.CreateOrder;
import com.syrabex.create.mvvm.views.models.products.CreateOrderResponse;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.products.PurchaseLoggly;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.L;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import laola1.wrc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity passes itself as the click listener for its buttons, as the billing helper's
 * response listener and as the error screen's button listener, so every callback of the purchase
 * flow lands in the methods of this class.
 */
public class ProductDetailsActivity extends com.syrabex.create.views.base.BaseActivity implements View.OnClickListener, InAppBillingUtil.InAppBillingResponseListener, ErrorButtonClickListener {
    /**
     * Prefix for the debug messages written through L.e along the purchase flow, so the steps of
     * one purchase can be followed in the log.
     */
    public static final String TAG = "Purchase Flow:- ";
    public static final String PRODUCT_ID = "product_id";
    public static final String IS_SUBSCRIPTION_LIST = "is_subscription_list";
    public static final String IS_PRODUCT_PURCHASED = "is_product_purchased";
    private View detailsView;
    private CustomTextView detailsMainDescription;
    private CustomTextView detailMainTitle;
    private ThemableImageView successImage;
    private ThemableImageView errorImage;
    /**
     * Purchase overview fields filled by setTexts; both the price pair and the total pair show the
     * amount and currency of the first pricing plan, so the total equals that single price.
     */
    public CustomTextView productTotalValue, productTotalValueCurrency;
    public CustomTextView productPriceValue, productPriceCurrencyValue;
    public CustomTextView productPriceTitle;
    public View productPriceLayout;
    public View purchasedLayout;
    public CustomTextView productTotalTitle;
    public View productTotalLayout;
    private Toolbar toolbar;
    // Product Details
    private Product product;
    private CustomTextView currency;
    /**
     * Shows the first pricing plan's amount, with a leading space when a currency is also known.
     */
    private CustomTextView rate;
    private View productDetailsView;
    private CustomTextView productLabels;

    private CustomTextView startWatching;
    private View startWatchingView;
    private ConstraintLayout detailsProductRoot;
    private CustomTextView tryAgainText;
    private View buyButtonView;
    private View productLayout;
    private View tryAgainView;

    private View productPurchasedView, responseView;

    private CustomTextView acknowledgementTitle;
    private CustomTextView acknowledgementMessage;

    // InApp Billing
    private InAppBillingUtil inAppBillingUtil;
    /**
     * Container the message toast helper draws the coupon error into.
     */
    private View errorToast;

    // Product Availability
    private Boolean isPurchasedProduct = false;
    /**
     * Becomes true as the last step of successfulPurchase; backPressed then returns RESULT_OK with
     * the extra "result" set to "success".
     */
    private Boolean productPurchased = isPurchasedProduct;
    /**
     * Reset to false on each buy click and set to true by the first acknowledge callback, so a
     * second callback after the same click only logs and does not commit the order again.
     */
    private Boolean purchasedProduct = isPurchasedProduct;

    private CustomTextView productTitle, productDescription;
    private CustomTextView productLabelExpiry;
    private CustomTextView productValidUntilDate;
    private ThemableImageView productImage;
    private View orderDateView, orderIdView, paymentTypeView, transactionIdView;
    private CustomTextView orderDate, orderId, paymentType, transactionId;
    /**
     * Built at the end of onCreate; the create-order, commit-order and error-button paths all call
     * into it, so it must exist before any of those callbacks run.
     */
    private ErrorUtil errorUtil;
    /**
     * Product listing theme cached by setToolBar through getMetaTheme; setTheme, setPurchaseView
     * and enableButton read most of their colors from it.
     */
    private Theme productTheme;
    /**
     * Product details page theme cached by setToolBar; only the acknowledgement message color in
     * setTheme comes from it.
     */
    private Theme productDetailsTheme;
    private ConstraintLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // setViews must run before setTheme: it binds every view that setTheme colors and, through
        // setToolBar, fills productTheme and productDetailsTheme, which setTheme dereferences.
        setViews();
        setTheme();
        init();
        // The buy button starts disabled and half transparent; getProductDetailsData enables it
        // once the product is loaded and not marked as purchased.
        disableView(buyButtonView);
        // Only logged-in users get the product data and the billing client; otherwise the screen
        // stays with its initial hidden fields and a disabled buy button.
        if (CreateApp.isLoggedIn()) {
            getProductDetailsData();
        }
        setListeners();
        // Attached to the window's content root and the toolbar, with this activity receiving its
        // primary and secondary button clicks.
        errorUtil = new ErrorUtil(this, getWindow().getDecorView().findViewById(android.R.id.content), this, toolbar);
    }

    private void init() {
        // The activity is passed for all three arguments, so billing results come back to the
        // listener methods implemented below.
        inAppBillingUtil = new InAppBillingUtil(this, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Casting is switched off again on every resume, not only in setToolBar.
        setCastEnabled(false);
    }

    /**
     * Called from inside setViews once the toolbar view is bound; besides configuring the toolbar
     * it caches the listing theme in productTheme and the details page theme in
     * productDetailsTheme.
     */
    private void setToolBar() {
        setCastEnabled(false);
        setBackButtonEnabled(true);
        setUpToolBar(toolbar, getPageTheme());
        // getMetaTheme returns the cached theme when one is already set, so this assignment only
        // matters on the first call.
        Theme meta = getMetaTheme();
        productTheme = meta;
        productDetailsTheme = getMetaThemePage();
        setToolBarLogo(true);
    }


    /**
     * Copies the product into the detail fields; each field's view is shown when its text is
     * non-blank and hidden otherwise, through the three-argument setText.
     */
    private void setTexts(final Product product) {
        // Current time, used as the start of the validity period for products that carry a
        // duration.
        Calendar calendar = Calendar.getInstance();
        setText(productTitle, product.getTitle(), productTitle);
        setText(productDescription, product.getDescription(), productDescription);
        // With a duration the end date is now plus the duration in milliseconds, e.g. a current
        // time of 1,000,000 and a duration of 86,400,000 give 87,400,000; without one the fixed
        // availableTill value is formatted instead.
        if (product.getDuration() != null) {
            setText(productValidUntilDate, " " + EpochTimeUtil.getDateFromEpoch(calendar.getTimeInMillis() + product.getDuration()), productValidUntilDate);
        } else {
            setText(productValidUntilDate, " " + EpochTimeUtil.getDateFromEpoch(product.getAvailableTill()), productValidUntilDate);
        }
        setText(productLabelExpiry, AppMessages.get("label_product_details_valid_until"), productLabelExpiry);
        setText(startWatching, AppMessages.get("label_purchase_success_button"), productLabelExpiry);
        // Only the first pricing plan is read; with no plans the price, currency and total fields
        // keep whatever the layout holds.
        if (product.getPricingPlans() != null && !product.getPricingPlans().isEmpty()) {
            String currencyValue = product.getPricingPlans().get(0).getCurrency();
            if (product.getPricingPlans().get(0).getAmount() != null) {
                String rateValue = product.getPricingPlans().get(0).getAmount().toString();
                // With a known currency every price field is filled; with a null currency only the
                // rate is set, without the leading space, and the overview and total fields stay
                // untouched.
                if (currencyValue != null) {
                    setText(this.currency, " " + currencyValue, this.currency);
                    setText(this.rate, " " + rateValue, this.rate);

                    setText(productPriceTitle, product.getTitle(), productPriceTitle);
                    setText(productPriceCurrencyValue, currencyValue, productPriceCurrencyValue);
                    setText(productPriceValue, rateValue, productPriceValue);

                    setText(productTotalTitle, AppMessages.get("label_purchase_total"));
                    setText(productTotalValue, "" + rateValue);
                    setText(productTotalValueCurrency, "" + currencyValue);
                } else {
                    setText(this.rate, rateValue, this.rate);
                }
            }
        }
        // addLabels calls isEmpty on its argument, so the product's long description must be
        // non-null at this point.
        productLabels.setText(addLabels(product.getLongDescription()));
        setImage(product.getImages());
    }

    /**
     * Defers the image choice until the view has been laid out, because before the first layout
     * pass getWidth and getHeight return 0 and ImageUtil would have no size to match against.
     */
    private void setImage(final List<Image> images) {
        productImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the load run once, even though global layout
                // events keep firing on later layout changes.
                productImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = productImage.getWidth();
                int height = productImage.getHeight();
                // Fixed ratio handed to ImageUtil together with the measured size; the same value
                // is used for the purchased-state image in setPurchaseView.
                float calculateRatio = (1.77f);
                Image imageObject = ImageUtil.getImage(images, width, height, calculateRatio);
                // Glide refuses to start a load for a destroyed activity, and the layout callback
                // can arrive late, so the check avoids that failure; a null image from ImageUtil
                // leaves the view as it is.
                if (imageObject != null && !isDestroyed()) {
                    Glide.with(ProductDetailsActivity.this).load(imageObject.getUrl()).
                            apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                            .error(new ColorDrawable(Color.GRAY))
                            .into(productImage);
                }
            }
        });
    }

    /**
     * Sets the text and shows the separate container view only when the message has non-whitespace
     * content; a null or blank message, e.g. "   ", hides the container and leaves the old text; a
     * null text view changes nothing, not even visibility.
     */
    private void setText(CustomTextView textView, String message, View view) {
        if (textView != null) {
            if (message != null && !message.trim().isEmpty()) {
                textView.setText(message);
                setVisibility(view, true);
            } else {
                setVisibility(view, false);
            }
        }
    }

    /**
     * Turns a semicolon-separated list into bullet lines, e.g. "HD;Live" becomes "● HD" and "●
     * Live" joined by a newline; String.split drops trailing empty pieces, so "HD;Live;" also
     * gives two lines, while ";HD" gives a lone bullet first.
     */
    public String addLabels(String description) {
        if (!description.isEmpty()) {
            String[] arr = description.split(";");
            StringBuilder allLabels = new StringBuilder();
            for (int i = 0; i < arr.length; i++) {
                if (i == 0) {
                    allLabels.append("\u25CF ").append(arr[i]);
                } else {
                    allLabels.append("\n\u25CF ").append(arr[i]);
                }
            }
            return allLabels.toString();
        }
        // An empty description yields an empty string, which clears the labels text view.
        return "";
    }

    /**
     * Unlike the three-argument form this never changes visibility, and a null or blank message
     * leaves the previous text in place.
     */
    private void setText(CustomTextView textView, String message) {
        if (textView != null && message != null && !message.trim().isEmpty()) {
            textView.setText(message);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows also give up their layout space.
     */
    private void setVisibility(View view, boolean isShow) {
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reloads the product from the app-wide holder and refreshes the screen; the retry button and
     * the purchase-failed error button call it again, so the texts, the buy button state and the
     * billing client setup are all repeated on each retry.
     */
    private void getProductDetailsData() {
        product = CreateApp.getsInstance().getProductList();
        if (product != null) {
            // When no store product id is present the product id is used in its place, before the
            // billing client is set up with this product.
            if (product.getStoreProductId() == null) {
                product.setStoreProductId(product.getId());
            }
        }
        if (product != null) {
            setTexts(product);
        }
        // Ends any progress indicator still shown, which matters on retries after a failed
        // purchase.
        dismissProgress();
        // The null check guards the unboxing of the Boolean field before it is negated.
        if (isPurchasedProduct != null && !isPurchasedProduct) {
            enableView(buyButtonView);
        } else {
            disableView(buyButtonView);
            setVisibility(buyButtonView, false);
        }
        // The billing client is set up only for products not marked as purchased and only for
        // logged-in users.
        if (!isPurchasedProduct && inAppBillingUtil != null && CreateApp.isLoggedIn()) {
            inAppBillingUtil.setUpBillingClient(product);
        }
        L.e(TAG + "productDetailsResponse.getProductDetailsData()");
    }


    /**
     * Shows a toast for each error configuration whose type equals the invalid-coupon code; any
     * exception on the way, such as a null feature support or list, falls back to a fixed English
     * message.
     */
    private void showError() {
        try {
            List<ErrorConfiguration> errorConfigurationList = ContentfulUtil.Companion.getFeatureSupport().getErrorConfiguration();
            for (ErrorConfiguration errorConfiguration : errorConfigurationList) {
                if (ErrorCodes.INVALID_COUPON.getValue().equals(errorConfiguration.getType())) {
                    MessageUtils.Companion.showToast(errorConfiguration.getDescription(), errorToast, this, false, MessageUtils.ToastType.ERROR);
                }
            }
        } catch (Exception e) {
            MessageUtils.Companion.showToast("Entered coupon is invalid", errorToast, this, false, MessageUtils.ToastType.ERROR);
        }
    }


    /**
     * Only these three views get listeners here; the start watching container gets its listener
     * later in setPurchaseView.
     */
    private void setListeners() {
        buyButtonView.setOnClickListener(this);
        startWatching.setOnClickListener(this);
        tryAgainText.setOnClickListener(this);

    }

    /**
     * Binds the activity's views and sets the fixed labels; setToolBar runs in the middle because
     * the toolbar must be bound first, and the themes it caches are needed by setTheme right after
     * this method.
     */
    private void setViews() {
        // Activity Views
        rootView = findViewById(R.id.root_view);
        detailsView = findViewById(R.id.detailsView);
        detailMainTitle = findViewById(R.id.detail_main_title);
        detailsMainDescription = findViewById(R.id.detail_main_description);
        detailsProductRoot = findViewById(R.id.details_product_root);
        productPurchasedView = findViewById(R.id.product_purchased_view);
        tryAgainView = findViewById(R.id.tryAgainView);
        purchasedLayout = findViewById(R.id.detail_purchased_layout);
        responseView = findViewById(R.id.responseView);

        /*Error Toast*/
        errorToast = findViewById(R.id.errorToast);

        toolbar = findViewById(R.id.toolBar);
        acknowledgementTitle = findViewById(R.id.tv_acknowledgementTitle);
        acknowledgementMessage = findViewById(R.id.tv_acknowledgementMessage);

        successImage = findViewById(R.id.success_image);
        errorImage = findViewById(R.id.error_image);
        // PurchaseOverViews
        productPriceCurrencyValue = findViewById(R.id.product_price_currency_value);
        productPriceValue = findViewById(R.id.product_price_value);

        productPriceCurrencyValue = detailsView.findViewById(R.id.detail_product_price_currency_value);
        productPriceValue = detailsView.findViewById(R.id.detail_product_price_value);

        // Local only: the view is bound just to receive its label text below.
        CustomTextView purchaseBuyWithGoogle = findViewById(R.id.buy_with_google);
        tryAgainText = findViewById(R.id.tryAgainText);
        productDetailsView = findViewById(R.id.product_details_view);
        setToolBar();
        startWatchingView = findViewById(R.id.startWatchingView);
        startWatching = findViewById(R.id.startWatchingText);
        // The detail fields live inside detailsView, so they are only looked up when that
        // container exists.
        if (detailsView != null) {
            // Product Detail Layout
            productLabels = findViewById(R.id.product_labels);
            productTitle = detailsView.findViewById(R.id.detail_product_title);
            productDescription = detailsView.findViewById(R.id.detail_product_description);
            productLabelExpiry = detailsView.findViewById(R.id.detail_product_label_expiry);
            productValidUntilDate = detailsView.findViewById(R.id.detail_product_tv_expiry);
            currency = detailsView.findViewById(R.id.detail_product_tv_currency);
            rate = detailsView.findViewById(R.id.detail_product_tv_rate);
            productImage = detailsView.findViewById(R.id.detail_product_image);
            orderDateView = detailsView.findViewById(R.id.detail_product_order_date_layout);
            orderDate = detailsView.findViewById(R.id.detail_product_tv_order_date);
            CustomTextView orderDateLabel = detailsView.findViewById(R.id.detail_product_label_order_date);
            orderIdView = detailsView.findViewById(R.id.detail_product_order_id_layout);
            orderId = detailsView.findViewById(R.id.detail_product_tv_order_id);
            CustomTextView orderIdLabel = detailsView.findViewById(R.id.detail_product_label_order_id);
            paymentTypeView = detailsView.findViewById(R.id.detail_product_payment_layout);
            paymentType = detailsView.findViewById(R.id.detail_product_tv_payment_type);
            CustomTextView paymentTypeLabel = detailsView.findViewById(R.id.detail_product_label_payment_type);
            transactionIdView = detailsView.findViewById(R.id.detail_product_transaction_layout);
            CustomTextView transactionLabel = detailsView.findViewById(R.id.detail_product_label_transaction);
            transactionId = detailsView.findViewById(R.id.detail_product_tv_transaction_id);
            productLayout = detailsView.findViewById(R.id.detail_product_layout);
            /*Purchase Overview*/
            productPriceLayout = detailsView.findViewById(R.id.detail_product_price_layout);
            productPriceTitle = detailsView.findViewById(R.id.detail_product_price_title);
            productPriceValue = detailsView.findViewById(R.id.detail_product_price_value);
            productPriceCurrencyValue = detailsView.findViewById(R.id.detail_product_price_currency_value);

            productTotalLayout = detailsView.findViewById(R.id.detail_product_total_layout);
            productTotalTitle = detailsView.findViewById(R.id.detail_product_total_title);
            productTotalValue = detailsView.findViewById(R.id.detail_product_total_value);
            productTotalValueCurrency = detailsView.findViewById(R.id.detail_product_total_value_currency);


            // Each label sets text and shows or hides the whole row container depending on whether
            // the message exists, so a missing message removes the row.
            setText(productLabelExpiry, AppMessages.get("label_valid_until"), productLabelExpiry);
            setText(orderDateLabel, AppMessages.get("label_order_date"), orderDateView);
            setText(orderIdLabel, AppMessages.get("label_order_id"), orderIdView);
            setText(paymentTypeLabel, AppMessages.get("label_payment_type"), paymentTypeView);
            setText(transactionLabel, AppMessages.get("label_transaction_id"), transactionIdView);
            setText(purchaseBuyWithGoogle, AppMessages.get("label_purchase_option_google_pay"), purchaseBuyWithGoogle);
            // Detail fields start hidden; setTexts shows each of them again once it has non-blank
            // content for it.
            setVisibility(productTitle, false);
            setVisibility(productDescription, false);
            setVisibility(productLabelExpiry, false);
            setVisibility(productValidUntilDate, false);
            setVisibility(orderIdView, false);
            setVisibility(orderDateView, false);
            setVisibility(paymentTypeView, false);
            setVisibility(transactionIdView, false);
        }

        // Bound last; setListeners and the initial disableView in onCreate both run after setViews
        // returns, so they see this value.
        buyButtonView = findViewById(R.id.buyButtonView);
    }

    /**
     * Applies colors from productTheme's body palette: primary text for the title and rate,
     * secondary text for the description, expiry date and order values, tertiary text for the
     * expiry label, accent primary for currencies and the acknowledgement title; only the
     * acknowledgement message uses productDetailsTheme.
     */
    private void setTheme() {
        productImage.setRadius(0.5f);
        rootView.setBackgroundColor(ThemeEngine.getColor("#282828"));

        // The root panel keeps its drawable shape and only receives a tint from the theme's
        // primary background color.
        detailsProductRoot.setBackgroundTintList(ColorStateList.valueOf(ThemeEngine.getColor(productTheme.getBody().getBackground().getPrimaryColor().getCode())));
        purchasedLayout.setBackgroundColor(ThemeEngine.getColor(productTheme.getBody().getBackground().getSecondaryColor().getCode()));
        acknowledgementTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
        acknowledgementMessage.setTextColor(ThemeEngine.getColor(productDetailsTheme.getBody().getText().getPrimaryColor().getCode()));
        productTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getPrimaryColor().getCode()));
        productLabels.setTextColor(ThemeEngine.getColor("#C0C0C0"));
        productDescription.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        productLabelExpiry.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getTertiaryColor().getCode()));
        productValidUntilDate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        currency.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
        productTotalValueCurrency.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
        productPriceCurrencyValue.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
        rate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getPrimaryColor().getCode()));
        orderId.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        paymentType.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        transactionId.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
    }

    /**
     * Builds a background from the rounded-corners resource; mutate gives this drawable its own
     * state, so setting the color and stroke does not change other views that load the same
     * resource.
     */
    private GradientDrawable getThemedGradient(int backgroundColor, int borderColor) {
        LayerDrawable shape = (LayerDrawable) (getResources().getDrawable(R.drawable.rounded_corners).mutate());
        GradientDrawable primarySecondaryDrawable = (GradientDrawable) shape.findDrawableByLayerId(R.id.gradientDrawble);
        primarySecondaryDrawable.setColor(backgroundColor);
        // A stroke width of 0 draws no visible border, so the border color has no visible effect.
        primarySecondaryDrawable.setStroke(0, borderColor);
        return primarySecondaryDrawable;
    }

    /**
     * After a completed purchase the billing connection is closed and the caller receives
     * RESULT_OK with "result" = "success"; otherwise the activity finishes with the default
     * RESULT_CANCELED.
     */
    @Override
    public void backPressed() {
        if (productPurchased) {
            inAppBillingUtil.endConnection();
            Intent intent = new Intent();
            intent.putExtra("result", "success");
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void openDrawer() {

    }

    // Click Listeners
    @Override
    public void onClick(View v) {
        // Dispatches by view id; the buy button starts an order, the start watching views leave
        // for the home screen, and the retry text resets the error state and reloads the product.
        switch (v.getId()) {
            // Buy Layout
            case R.id.buyButtonView:
                callCreateOrder();
                break;
            case R.id.startWatchingText:
            case R.id.startWatchingView:
                // The billing connection is closed before leaving; NEW_TASK together with
                // CLEAR_TASK empties the task so the home screen becomes its only activity.
                inAppBillingUtil.endConnection();
                startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.tryAgainText:
                // Error views are reset before the reload, which then re-enables the buy button if
                // the product is still available.
                hideErrorViews();
                getProductDetailsData();
                break;
            case R.id.detail_product_discount_remove:
                getProductDetailsData();
                break;
        }
    }

    /**
     * Keeps the view visible but blocks clicks and dims it to half opacity as a visual cue.
     */
    private void disableView(View view) {
        if (view != null) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5f);
        }
    }

    /**
     * Also forces the view visible, so enabling undoes an earlier hide by setVisibility.
     */
    private void enableView(View view) {
        if (view != null) {
            view.setClickable(true);
            view.setEnabled(true);
            setVisibility(view, true);
            view.setAlpha(1f);
        }
    }

    /**
     * Disables the buy button, fills the acknowledgement texts from the purchase-failed
     * configuration and shows the purchase-failed error screen with the reference label.
     */
    private void showErrorViews() {
        disableView(buyButtonView);
        setResponse(false);
        errorUtil.showErrorWithCustomCode(ErrorCodes.PURCHASE_FAILED.getValue(), "Reference ID: ");
        // Keeps the soft keyboard hidden while the error screen is up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Used by every commit-order failure path; it shows the purchase-failed error screen and hides
     * the keyboard, but leaves the buy button disabled until a retry reloads the product.
     */
    private void commitOrderFailed() {
        dismissProgress();
        errorUtil.showErrorWithCustomCode(ErrorCodes.PURCHASE_FAILED.getValue(), "Reference ID: ");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Entry point of the buy button; without a loaded product, its id and at least one pricing
     * plan it only logs and leaves the button as it was.
     */
    private void callCreateOrder() {
        if (product != null && product.getId() != null && product.getPricingPlans() != null && !product.getPricingPlans().isEmpty()) {
            // Clearing the flag allows the next acknowledge callback from the billing helper to
            // commit this purchase.
            purchasedProduct = false;
            showProgress();
            // The button stays disabled while the request is in flight, so another click cannot
            // send a second create-order request.
            disableView(buyButtonView);
            callCreateOrder(product);
        } else {
            L.e(TAG + "buyButton click - product is not ready yet ");
        }
    }

    /**
     * Asks the middleware whether the user may buy the product and opens the payment interface
     * only when the reply says eligible; every reply is logged with the user id and the product.
     */
    private void callCreateOrder(final Product product) {
        // call for a product id for a given user to get order information for InApp Purchase
        CreateOrder createOrder = new CreateOrder().setProductId(product.getOriginalId());
        MpxApi.getInstance(this).createOrder(createOrder, new Callback<CreateOrderResponse>() {
            @Override
            public void onResponse(Call<CreateOrderResponse> call, final Response<CreateOrderResponse> response) {
                // An HTTP success status with a parsed body; every other case goes to the
                // error-body branch below.
                if (response.isSuccessful() && response.body() != null) {
                    final CreateOrderResponse createOrderResponse = response.body();
                    // Eligible: the product guid is passed as both arguments of
                    // loadPaymentInterface; this branch does not dismiss the progress indicator,
                    // so it stays up while the user pays.
                    if (createOrderResponse.getEligible()) {
                        enableView(buyButtonView);
                        if (inAppBillingUtil != null) {
                            inAppBillingUtil.loadPaymentInterface(product.getGuid(), product.getGuid());
                            PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                                    .setUserId(new PreferencesHelper().getUserId())
                                    .setProduct(product.getGuid());
                            LogglyAttributes attributes = new LogglyAttributes();
                            attributes.setEvent("_purchase_buy");
                            attributes.setModule("Purchase");
                            attributes.setLevel(Loggly.LogglyType.INFO);
                            attributes.setAction("onResponse");
                            attributes.setPurchaseLoggly(purchaseLoggly);
                            Loggly.log(attributes);
                        }
                        L.e(TAG + " - callCreateOrder ");
                    } else {
                        // Not eligible: the middleware error code picks the error screen through
                        // showAndGetErrorCode, and the returned code is logged together with the
                        // request URL.
                        int errorCode = createOrderResponse.getError().getErrorCode();
                        ErrorCodes errorCodes = showAndGetErrorCode(errorCode);
                        dismissProgress();
                        enableView(buyButtonView);
                        PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                                .setUserId(new PreferencesHelper().getUserId())
                                .setProduct(product.getGuid())
                                .setRequestUrl(response.raw().request().url().toString())
                                .setPaymentMethod(product.getPaymentMethod())
                                .setErrorCode(createOrderResponse.getError().getErrorCode())
                                .setErrorMessage("create order api failed")
                                .setFailureReason("create order status is not success or order info")
                                .setPaymentMethod("GooglePlayInApp");
                        LogglyAttributes attributes = new LogglyAttributes();
                        attributes.setEvent("create order api failed");
                        attributes.setModule("Purchase");
                        attributes.setLevel(Loggly.LogglyType.ERROR);
                        attributes.setErrorType(errorCodes != null ? errorCodes : ErrorCodes.PURCHASE_FAILED);
                        attributes.setPurchaseLoggly(purchaseLoggly);
                        ErrorResponse error = RestFunctions.convertToErrorResponse(response.errorBody());
                        if (error != null && error.getMiddlewareCid() != null)
                            attributes.setMiddlewareCid(error.getMiddlewareCid());
                        Loggly.log(attributes);
                        L.e(TAG + "create order status is not success or order info ");
                    }

                } else {
                    // Failed HTTP status or empty body: the error body is parsed with Gson into
                    // the same response type to read its error code and pick the error screen.
                    try {
                        ErrorCodes errorCodes = null;
                        if (response.errorBody() != null) {
                            String responseString = response.errorBody().string();
                            CreateOrderResponse errorCreateOrderResponse = new Gson().fromJson(responseString, CreateOrderResponse.class);
                            int errorCode = errorCreateOrderResponse.getError().getErrorCode();
                            errorCodes = showAndGetErrorCode(errorCode);
                        }
                        PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                                .setError(true)
                                .setPaymentMethod("GooglePlayInApp")
                                .setRequestUrl(response.raw().request().url().toString())
                                .setFailureReason("create order body null")
                                .setUserId(new PreferencesHelper().getUserId())
                                .setProduct(product.getId())
                                .setErrorMessage("create order api failed " + (response.errorBody() != null ? response.errorBody().string() : ""));
                        ErrorResponse error = RestFunctions.convertToErrorResponse(response.errorBody());
                        LogglyAttributes attributes = new LogglyAttributes();
                        attributes.setEvent("create order api failed");
                        attributes.setModule("Purchase");
                        attributes.setLevel(Loggly.LogglyType.ERROR);
                        attributes.setErrorType(errorCodes != null ? errorCodes : ErrorCodes.PURCHASE_FAILED);
                        attributes.setPurchaseLoggly(purchaseLoggly);
                        if (error != null && error.getMiddlewareCid() != null)
                            attributes.setMiddlewareCid(error.getMiddlewareCid());
                        Loggly.log(attributes);
                        enableView(buyButtonView);
                        dismissProgress();
                        L.e(TAG + "create order body null");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateOrderResponse> call, Throwable t) {
                PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                        .setError(true)
                        .setPaymentMethod("GooglePlayInApp")
                        .setErrorMessage("create order api failed")
                        .setFailureReason("create order api failure with message " + t.getLocalizedMessage())
                        .setUserId(new PreferencesHelper().getUserId())
                        .setProduct(product.getId());
                LogglyAttributes attributes = new LogglyAttributes();
                attributes.setEvent("create order api failed");
                attributes.setModule("Purchase");
                attributes.setLevel(Loggly.LogglyType.ERROR);
                attributes.setErrorType(ErrorCodes.PURCHASE_FAILED);
                attributes.setPurchaseLoggly(purchaseLoggly);
                Loggly.log(attributes);
                L.e(TAG + "create order api failure " + t.getLocalizedMessage());
                enableView(buyButtonView);
                dismissProgress();
            }
        });
    }

    // Maps middleware create-order error codes to error screens
    private ErrorCodes showAndGetErrorCode(int errorCode) {
        ErrorCodes errorCodes;
        switch (errorCode) {
            // Each listed code shows the matching middleware error screen with the code as decimal
            // text, e.g. 111119 shows SUBSCRIPTION_EXIST with "111119".
            case 111119:
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.SUBSCRIPTION_EXIST.getValue(), String.valueOf(errorCode));
                errorCodes = ErrorCodes.SUBSCRIPTION_EXIST;
                break;
            case 111120:
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.PAYMENT_GENERIC_ERROR2.getValue(), String.valueOf(errorCode));
                errorCodes = ErrorCodes.PAYMENT_GENERIC_ERROR2;
                break;
            case 111121:
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.PAYMENT_GENERIC_ERROR3.getValue(), String.valueOf(errorCode));
                errorCodes = ErrorCodes.PAYMENT_GENERIC_ERROR3;
                break;
            case 111122:
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.PAYMENT_GENERIC_ERROR4.getValue(), String.valueOf(errorCode));
                errorCodes = ErrorCodes.PAYMENT_GENERIC_ERROR4;
                break;
            case 111123:
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.PAYMENT_GENERIC_ERROR5.getValue(), String.valueOf(errorCode));
                errorCodes = ErrorCodes.PAYMENT_GENERIC_ERROR5;
                break;
            // Any other code, for example 111124, shows no screen here; the caller only logs it as
            // PURCHASE_FAILED.
            default:
                errorCodes = ErrorCodes.PURCHASE_FAILED;
                break;
        }
        return errorCodes;
    }

    /**
     * Switches from the product layout to the purchase result layout; the empty catch means an
     * exception in any step silently stops the rest, and productPurchased then stays false.
     */
    private void successfulPurchase(final Purchase purchase) {
        try {
            setVisibility(buyButtonView, false);
            setVisibility(responseView, true);
            setVisibility(productDescription, false);
            // Fills the success title and message and shows the success image instead of the error
            // image.
            setResponse(true);
            setVisibility(tryAgainView, false);
            setVisibility(startWatchingView, true);
            setVisibility(productPurchasedView, true);
            setVisibility(detailsMainDescription, false);
            setVisibility(detailMainTitle, false);
            setVisibility(productDetailsView, false);
            enableButton(startWatching);

            // The purchase view is filled before detailsView is hidden; setOrderDetails then only
            // ends the progress indicator.
            setPurchaseView(purchase);
            setVisibility(detailsView, false);
            setOrderDetails(purchase);
            // Set last, so backPressed reports success only when every step above finished.
            productPurchased = true;
        } catch (Exception ex) {
        }
    }

    /**
     * Shows the buy button again but disabled; getProductDetailsData, which callers run next,
     * decides whether to enable it.
     */
    private void hideErrorViews() {
        setVisibility(buyButtonView, true);
        disableView(buyButtonView);
        setVisibility(tryAgainView, false);
        setVisibility(responseView, false);
        errorUtil.dismiss();
    }

    /**
     * On success it fills fixed success texts and images; on failure it uses the first error
     * configuration whose type matches PURCHASE_FAILED ignoring case and stops there, leaving
     * texts and images unchanged when none matches.
     */
    private void setResponse(boolean isSuccess) {

        FeatureSupport featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        if (isSuccess) {
            acknowledgementTitle.setText(AppMessages.get("label_purchase_success_title"));
            acknowledgementMessage.setText(AppMessages.get("label_purchase_success_desc"));
            enableButton(startWatching);
            setVisibility(successImage, true);
            setVisibility(errorImage, false);

        } else {
            // The failure branch needs a non-null feature support with a non-null configuration
            // list.
            List<ErrorConfiguration> errorConfigurationList = featureSupport.getErrorConfiguration();
            for (ErrorConfiguration configuration : errorConfigurationList) {
                if (ErrorCodes.PURCHASE_FAILED.getValue().equalsIgnoreCase(configuration.getType())) {
                    acknowledgementTitle.setText(configuration.getTitle());
                    acknowledgementMessage.setText(configuration.getDescription());
                    setVisibility(errorImage, true);
                    setVisibility(successImage, false);
                    enableButton(tryAgainText);
                    return;
                }
            }
        }
    }

    /**
     * Fills the purchased layout from the purchase and the current product; most locals share
     * names with fields, so productTitle, productImage, rootView, startWatchingView and
     * productPriceValue here mean the purchased-layout views and the fields keep their values.
     */
    private void setPurchaseView(Purchase purchase) {

        // Controls View
        ConstraintLayout rootView = findViewById(R.id.rootView);
        CustomTextView productTitle = findViewById(R.id.product_title);
        CustomTextView productPurchaseTitle = findViewById(R.id.product_purchase_title);
        View productCompletedView = findViewById(R.id.product_purchased_completed_view);
        ThemableImageView productImage = findViewById(R.id.product_image);
        CustomTextView productExpiryDateLabel = findViewById(R.id.product_label_purchase_date);
        CustomTextView productPurchaseDate = findViewById(R.id.product_purchase_date);
        View productDateLayout = findViewById(R.id.product_label_purchase_date_view);
        CustomTextView productPriceCurrency = findViewById(R.id.product_price_currency_value);
        CustomTextView productPriceValue = findViewById(R.id.product_price_value);
        CustomTextView productOrderDate = findViewById(R.id.product_tv_order_date);
        CustomTextView productOrderIdLabel = findViewById(R.id.product_label_order_id);
        CustomTextView productOrderIdValue = findViewById(R.id.product_tv_order_id);
        View productOrderIdLayout = findViewById(R.id.product_order_id_layout);
        CustomTextView productPaymentTypeLabel = findViewById(R.id.product_label_payment_type);
        CustomTextView productPaymentTypeValue = findViewById(R.id.product_tv_payment_type);
        View productPaymentLayout = findViewById(R.id.product_payment_layout);
        CustomTextView productTransactionIdLabel = findViewById(R.id.product_label_transaction);
        CustomTextView productTransactionIdValue = findViewById(R.id.product_tv_transaction_id);
        // Button Layout
        View startWatchingView = findViewById(R.id.startWatchingView);
        CustomTextView startWatchingText = findViewById(R.id.startWatchingText);
        // Product Status
        CustomTextView productStatusLabel = findViewById(R.id.product_purchase_status_label);
        CustomTextView productStatusValue = findViewById(R.id.product_purchase_status);
        setText(productStatusLabel, AppMessages.get("label_purchase_payment_status"), productStatusLabel);
        setText(productStatusValue, AppMessages.get("label_product_success"), productStatusValue);
        View productTransactionLayout = findViewById(R.id.product_transaction_layout);

        // Product Details
        setText(productExpiryDateLabel, AppMessages.get("label_valid_until"), productExpiryDateLabel);
        setText(productPaymentTypeLabel, AppMessages.get("label_payment_type"), productPaymentLayout);
        setText(productTransactionIdLabel, AppMessages.get("label_transaction_id"), productTransactionLayout);
        setText(productPaymentTypeValue, AppMessages.get("label_purchase_mode_google"), productPaymentLayout);
        // The transaction row shows the store order id of the purchase; when it is null or blank
        // the whole transaction row is hidden.
        setText(productTransactionIdValue, purchase.getOrderId(), productTransactionLayout);

        // The date row is shown first; the non-single branch below hides it again, because blank
        // text makes setText hide the row.
        productDateLayout.setVisibility(View.VISIBLE);
        productCompletedView.setVisibility(View.VISIBLE);
        startWatchingView.setVisibility(View.VISIBLE);

        enableView(startWatchingView);
        enableButton(startWatchingText);

        productTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getPrimaryColor().getCode()));

        productExpiryDateLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
        productPurchaseDate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));

        productOrderDate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        productOrderIdLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        productOrderIdValue.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getDisabledColor().getCode()));
        productPaymentTypeLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
        productPaymentTypeValue.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        productTransactionIdLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        productStatusLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
        productTransactionIdValue.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getDisabledColor().getCode()));

        productPriceValue.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
        productPriceCurrency.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
        productPurchaseTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));

        // Data Population
        if (this.product.getEntitlementType().equals(AppConstants.PURCHASE_TYPE.ENTITLEMENT_TYPE_SINGLE)) {
            productPurchaseTitle.setText(AppMessages.get("label_product_purchased"));
            setText(productExpiryDateLabel, "Product", productDateLayout);
            setText(productPurchaseDate, product.getTitle(), productDateLayout);
        } else {
            productPurchaseTitle.setText(AppMessages.get("label_product_purchased"));
            setText(productExpiryDateLabel, "", productDateLayout);
            setText(productPurchaseDate, "", productDateLayout);
        }

        // The store purchase time is in milliseconds and is formatted with the same helper as the
        // expiry dates.
        productOrderDate.setText(EpochTimeUtil.getDateFromEpoch(purchase.getPurchaseTime()));
        // The purchase image is shown only on tablets; on phones it is hidden, though the load
        // below still targets it.
        if (CreateApp.getsInstance().isTablet()) {
            productImage.setVisibility(View.VISIBLE);
        } else {
            productImage.setVisibility(View.GONE);
        }
        View productStatusView = findViewById(R.id.product_purchase_status_view);
        productStatusView.setVisibility(View.VISIBLE);
        setText(productTitle, this.product.getTitle(), productTitle);
        Image imageObject = null;

        // Single purchases pick an image unconditionally; other types first check that the image
        // list is non-empty; both ask ImageUtil for a fixed 357 by 201 size with the same ratio as
        // setImage.
        if (this.product.getEntitlementType().equals(AppConstants.PURCHASE_TYPE.ENTITLEMENT_TYPE_SINGLE)) {
            imageObject = ImageUtil.getImage(product.getImages(), 357.0f, 201.0f, 1.77f);
        } else {
            if (this.product.getImages() != null && !this.product.getImages().isEmpty()) {
                imageObject = ImageUtil.getImage(product.getImages(), 357.0f, 201.0f, 1.77f);
            }
        }
        // Glide refuses loads on a destroyed activity, so the load only starts while the activity
        // is alive and an image URL exists.
        if (imageObject != null && imageObject.getUrl() != null && !isFinishing() && !isDestroyed()) {
            Glide.with(this)
                    .load(imageObject.getUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                    .error(new ColorDrawable(Color.GRAY))
                    .placeholder(R.drawable.rounded_corners)
                    .into(productImage);
        } else {
            this.productImage.setBackground(ContextCompat.getDrawable(this, R.drawable.product_rounded_corners));
        }
        startWatchingText.setOnClickListener(this);
        startWatchingView.setOnClickListener(this);

        // SetPrice
        productPriceCurrency.setText(this.product.getPricingPlans().get(0).getCurrency());
        productPriceValue.setText(this.product.getPricingPlans().get(0).getAmount().toString());
        if (CreateApp.getsInstance().isTablet()) {
            rootView.setBackgroundColor(ThemeEngine.getColor("#1E1E1E"));
        } else {
            rootView.setBackgroundColor(ThemeEngine.getColor("#00000000"));
        }
    }

    /**
     * Dismisses the progress indicator that onAcknowledgePurchaseResponse started.
     */
    private void setOrderDetails(final Purchase purchase) {
        dismissProgress();
    }

    /**
     * Returns the cached theme, else the product listing component theme (cached, even when it is
     * null), else the static "default_page" theme, which is not cached and is looked up again on
     * each call.
     */
    private Theme getMetaTheme() {
        if (productTheme != null) {
            return productTheme;
        }
        if (ContentfulUtil.Companion.getFeatureCatalog().getProductListingComponent() != null) {
            Theme theme = ContentfulUtil.Companion.getFeatureCatalog().getProductListingComponent().getTheme();
            productTheme = theme;
            return theme;
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    /**
     * Same lookup order as getMetaTheme, but for the product details page of the revenue feature,
     * cached in productDetailsTheme.
     */
    private Theme getMetaThemePage() {
        if (productDetailsTheme != null) {
            return productDetailsTheme;
        }
        if (ContentfulUtil.Companion.getFeatureRevenue().getProductDetailsPage() != null) {
            Theme theme = ContentfulUtil.Companion.getFeatureRevenue().getProductDetailsPage().getTheme();
            productDetailsTheme = theme;
            return theme;
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    /**
     * Default page theme used only for setting up the toolbar.
     */
    public Theme getPageTheme() {
        return ThemeEngine.getInstance().getDefaultPageTheme();
    }

    @Override
    public void onPurchaseAvailable(Purchase purchase) {
    }

    /**
     * Called by the billing helper for an acknowledged purchase; every call is logged, but only
     * the first after a buy click commits the order, e.g. two callbacks for one click give one
     * commit and two log events.
     */
    @Override
    public void onAcknowledgePurchaseResponse(Purchase purchase) {
        PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                .setUserId(new PreferencesHelper().getUserId())
                .setProduct(product.getGuid())
                .setPurchaseDetails(purchase.getOriginalJson())
                ;
        LogglyAttributes attributes = new LogglyAttributes();
        attributes.setEvent("_purchase_buy");
        attributes.setModule("Purchase");
        attributes.setLevel(Loggly.LogglyType.INFO);
        attributes.setAction("onAcknowledgePurchase_purchasedProduct");
        attributes.setPurchaseLoggly(purchaseLoggly);
        Loggly.log(attributes);
        // purchasedProduct is reset only by callCreateOrder, so without a new buy click no further
        // commit is sent.
        if (!purchasedProduct) {
            purchasedProduct = true;
            showProgress();
            LogglyAttributes attributes2 = new LogglyAttributes();
            attributes2.setEvent("_purchase_buy");
            attributes2.setModule("Purchase");
            attributes2.setLevel(Loggly.LogglyType.INFO);
            attributes2.setAction("onAcknowledgePurchase");
            attributes2.setPurchaseLoggly(purchaseLoggly);
            Loggly.log(attributes2);
            callCommitOrder(purchase);
        }
    }

    @Override
    public void onUnAcknowledgePurchaseResponse(Purchase purchase) {
    }

    @Override
    public void onPurchaseHistoryResult(BillingResult billingResult, List<PurchaseHistoryRecord> list, List<Purchase> purchase) {
    }

    @Override
    public void onPurchaseUnConsumeList(List<Purchase> purchase) {
    }

    @Override
    public void onAlreadyPurchased(String skuId) {
    }

    /**
     * Sends the store purchase to the middleware commit-order call and, on a success status,
     * acknowledges it with the billing helper and records the subscription locally.
     */
    private void callCommitOrder(final Purchase purchase) {
        try {

            // Without a stored user id nothing is sent and only the progress indicator is
            // dismissed; no error screen appears and purchasedProduct stays true.
            if (new PreferencesHelper().getUserId() != null) {
                JSONArray data = new JSONArray();
                try {
                    // If the original JSON does not parse, the exception is printed and the data
                    // array stays empty, but the request is still sent.
                    JSONObject details = new JSONObject(purchase.getOriginalJson());
                    data.put(details);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject purchaseData = new JSONObject();

                try {
                    JSONArray signature = new JSONArray();
                    signature.put(purchase.getSignature());
                    // Request body shape: {"INAPP_PURCHASE_DATA":[purchase JSON],
                    // "INAPP_DATA_SIGNATURE":[signature]}, each value wrapped in a one-element
                    // array.
                    purchaseData.put("INAPP_PURCHASE_DATA", data);
                    purchaseData.put("INAPP_DATA_SIGNATURE", signature);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Call commitOrder
                String purchaseDataList = purchaseData.toString();
                MpxApi.getInstance(this).commitOrder(product, purchase, purchaseDataList, new Callback<CommitOrderResponse>() {
                    @Override
                    public void onResponse(Call<CommitOrderResponse> call, Response<CommitOrderResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            CommitOrderResponse commitOrderResponse = response.body();
                            // The status is compared ignoring case, so "SUCCESS" also counts; any
                            // other status goes to the failure branch.
                            if ("success".equalsIgnoreCase(commitOrderResponse.getStatus())) {
                                if (inAppBillingUtil != null) {
                                    // The purchase is acknowledged only after the middleware
                                    // accepted it, so a failed commit leaves it unacknowledged.
                                    inAppBillingUtil.acknowledgePayment(purchase);
                                    // Save in Preferences
                                    PreferencesHelper preferencesHelper = new PreferencesHelper();
                                    // Stored commit order details are removed once the commit has
                                    // succeeded.
                                    preferencesHelper.removeCommitOrderDetails();
                                    CreateApp.setIsSubscribed(true);
                                    preferencesHelper.saveIsSubscribed(true);
                                    // Account details
                                    AccountDetailsResponse accountDetailsResponse =
                                            preferencesHelper.getAccountDetailsResponse();
                                    accountDetailsResponse
                                            .getSubscription().setSubscriptionType("subscribed");
                                    preferencesHelper.saveAccountDetails(accountDetailsResponse);
                                    // Contentful Static Data
                                    ContentfulStaticUtil.INSTANCE.setData(CreateApp.getsInstance().getContentfulData());
                                    PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                                            .setPaymentMethod("GooglePlayInApp")
                                            .setUserId(new PreferencesHelper().getUserId())
                                            .setPurchaseDetails(purchase.getOriginalJson())
                                            .setProduct(product.getId() != null && !product.getId().isEmpty() ? product.getId() : "");
                                    LogglyAttributes attributes = new LogglyAttributes();
                                    attributes.setEvent("_commit_oder");
                                    attributes.setModule("Purchase");
                                    attributes.setLevel(Loggly.LogglyType.INFO);
                                    attributes.setPurchaseLoggly(purchaseLoggly);
                                    Loggly.log(attributes);
                                    successfulPurchase(purchase);
                                    // LocalBroadcastManager delivers "action_user_change" only to
                                    // receivers registered inside this process.
                                    LocalBroadcastManager.getInstance(
                                            ProductDetailsActivity.this).
                                            sendBroadcast(new Intent("action_user_change"));
                                }
                            } else {
                                // A reply with a non-success status shows the purchase-failed
                                // screen and is logged with the server message and error code.
                                dismissProgress();
                                commitOrderFailed();
                                PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                                        .setRequestHeader(response.headers().toString())
                                        .setRequestUrl(response.raw().request().url().toString())
                                        .setPaymentMethod("GooglePlayInApp")
                                        .setErrorMessage(commitOrderResponse.getMessage())
                                        .setErrorCode(commitOrderResponse.getErrorCode())
                                        .setUserId(new PreferencesHelper().getUserId())
                                        .setProduct(product.getId())
                                        .setPurchaseDetails(purchase.getOriginalJson())
                                        .setOrderId(purchase.getOrderId());
                                LogglyAttributes attributes = new LogglyAttributes();
                                attributes.setEvent("_commit_oder");
                                attributes.setErrorCode(ErrorCodes.PURCHASE_FAILED);
                                attributes.setModule("Purchase");
                                attributes.setLevel(Loggly.LogglyType.ERROR);
                                attributes.setPurchaseLoggly(purchaseLoggly);
                                Loggly.log(attributes);
                            }
                        } else {
                            // Failed HTTP status: the error body is read as JSON for errorCode and
                            // errorMessage for the log; JSON or read errors skip the log, and the
                            // failure screen is shown after this block in either case.
                            dismissProgress();
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject errorMessage = new JSONObject(response.errorBody().string());
                                    int errorCode = Integer.parseInt(errorMessage.get("errorCode").toString());
                                    String errorMessageValue = errorMessage.get("errorMessage").toString();
                                    ErrorResponse error = RestFunctions.convertToErrorResponse(response.errorBody());
                                    PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                                            .setRequestHeader(response.headers().toString())
                                            .setRequestUrl(response.raw().request().url().toString())
                                            .setPaymentMethod("GooglePlayInApp")
                                            .setErrorMessage(errorMessageValue)
                                            .setErrorCode(errorCode)
                                            .setUserId(new PreferencesHelper().getUserId())
                                            .setProduct(product.getId())
                                            .setPurchaseDetails(purchase.getOriginalJson())
                                            .setOrderId(purchase.getOrderId());
                                    LogglyAttributes attributes = new LogglyAttributes();
                                    attributes.setEvent("_commit_oder");
                                    attributes.setErrorCode(ErrorCodes.PURCHASE_FAILED);
                                    attributes.setModule("Purchase");
                                    attributes.setLevel(Loggly.LogglyType.ERROR);
                                    attributes.setPurchaseLoggly(purchaseLoggly);
                                    if (error != null && error.getMiddlewareCid() != null)
                                        attributes.setMiddlewareCid(error.getMiddlewareCid());
                                    Loggly.log(attributes);
                                }
                            } catch (JSONException | IOException ignore) {
                            }
                            commitOrderFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommitOrderResponse> call, Throwable t) {
                        dismissProgress();
                        PurchaseLoggly purchaseLoggly = new PurchaseLoggly()
                                .setRequestHeader(call.request().headers().toString())
                                .setRequestUrl(call.request().url().toString())
                                .setPaymentMethod("GooglePlayInApp")
                                .setErrorMessage(t.getMessage())
                                .setErrorResponse(String.valueOf(t.getCause()))
                                .setUserId(new PreferencesHelper().getUserId())
                                .setProduct(product.getId())
                                .setPurchaseDetails(purchase.getOriginalJson())
                                .setOrderId(purchase.getOrderId());
                        LogglyAttributes attributes = new LogglyAttributes();
                        attributes.setEvent("_commit_oder");
                        attributes.setErrorCode(ErrorCodes.PURCHASE_FAILED);
                        attributes.setModule("Purchase");
                        attributes.setLevel(Loggly.LogglyType.ERROR);
                        attributes.setPurchaseLoggly(purchaseLoggly);
                        Loggly.log(attributes);
                        commitOrderFailed();
                    }
                });
            } else {
                dismissProgress();
            }
        } catch ( Exception e ) {
            PurchaseLoggly purchaseLoggly = new PurchaseLoggly().
                    setPaymentMethod("GooglePlayInApp")
                    .setErrorMessage(e.getMessage())
                    .setUserId(new PreferencesHelper().getUserId())
                    .setProduct(product.getId())
                    .setOrderId(purchase.getOrderId())
                    .setPurchaseDetails(purchase.getOriginalJson());
            LogglyAttributes attributes = new LogglyAttributes();
            attributes.setEvent("_commit_oder");
            attributes.setErrorCode(ErrorCodes.PURCHASE_FAILED);
            attributes.setModule("Purchase");
            attributes.setLevel(Loggly.LogglyType.ERROR);
            attributes.setPurchaseLoggly(purchaseLoggly);
            Loggly.log(attributes);
        }
    }

    /**
     * Re-enables and shows the buy button so the user can try again after the billing flow reports
     * a failure.
     */
    @Override
    public void onPurchaseFailed(List<Purchase> purchases) {
        enableView(buyButtonView);
    }

    /**
     * Lets the billing helper show this activity's progress indicator.
     */
    @Override
    public void showProgressPurchase() {
        showProgress();
    }

    /**
     * For the purchase-failed screen the primary button resets the error views and reloads the
     * product so the purchase can be retried; for any other error type it only closes the error
     * screen.
     */
    @Override
    public void onPrimaryOuterClickListener(String error) {
        if (ErrorCodes.PURCHASE_FAILED.getValue().equalsIgnoreCase(error)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            hideErrorViews();
            getProductDetailsData();
        } else {
            errorUtil.dismiss();
        }
    }

    @Override
    public void onSecondaryOuterClickListener(String error) {

    }

    @Override
    protected void onDestroy() {
        // The billing connection is closed before the activity's own teardown.
        inAppBillingUtil.endConnection();
        super.onDestroy();
    }

    /**
     * Restyles a button with the primary-button style of productTheme; the background must be the
     * custom background drawable whose first layer holds a layer list with background and
     * primary_btn_shadow layers, or the casts fail.
     */
    private void enableButton(final CustomTextView button) {
        SyrabexBackgroundDrawable backgroundDrawable = (SyrabexBackgroundDrawable) button.getBackground();
        LayerDrawable layerDrawable = (LayerDrawable) backgroundDrawable.getDrawable(0);
        LayerDrawable layerListDrawable = (LayerDrawable) layerDrawable.getDrawable(0);
        GradientDrawable primarySecondaryShadowDrawable = (GradientDrawable) layerListDrawable.findDrawableByLayerId(R.id.primary_btn_shadow);
        GradientDrawable primarySecondaryBackgroundDrawable = (GradientDrawable) layerListDrawable.findDrawableByLayerId(R.id.background);
        primarySecondaryBackgroundDrawable.setColor(ThemeEngine.getColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        // Both gradient colors are the same normal background color, so the gradient renders as
        // one flat color.
        primarySecondaryBackgroundDrawable.setColors(new int[]{
                ThemeEngine.getColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()),
                ThemeEngine.getColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode())
        });
        // The theme's edge radius is scaled by 40 to get the corner radius, e.g. an edge radius of
        // 0.5 gives 20 for both the background and the shadow layer.
        primarySecondaryBackgroundDrawable.setCornerRadius(productTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 40.0f);
        primarySecondaryShadowDrawable.setCornerRadius(productTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 40.0f);
        // The shadow layer keeps its rounded shape but is drawn transparent.
        primarySecondaryShadowDrawable.setColor(Color.TRANSPARENT);
        button.setTextColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        button.setEnabled(true);
        button.setClickable(true);
    }
}

/*
 * Shows a user's past orders as cards in a RecyclerView. onCreateViewHolder inflates one item
 * layout, and the holder looks up every child view once. onBindViewHolder then fills those views
 * from the OrderHistory at that position. Most text goes through setText, which hides a row
 * container when the value is blank or the literal "null", and setTheme recolours the text last.
 * The list, context and theme are fixed at construction, and the list is kept by reference, so
 * getItemCount follows its current size.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.views.models.products.OrderHistory;
import com.syrabex.create.mvvm.views.models.products.PricingPlan;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import java.util.List;

import laola1.wrc.R;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.PurchaseHistoryViewHolder> {
    private final Theme productTheme;
    private final Context context;
    private final List<OrderHistory> orderHistoryList;
    /**
     * setPaymentTypeText compares the provider title with these names ignoring case; any value
     * that is neither paypal nor apple gets the google purchase-mode label.
     */
    private String PAYMENTTYPEGOOGLE = "google";
    private String PAYMENTTYPEAPPLE = "apple";
    private final String PAYMENTTYPEPAYPAL = "paypal";

    public PurchaseHistoryAdapter(Context mContext, List<OrderHistory> mOrderHistoryList, Theme productTheme) {
        this.context = mContext;
        this.orderHistoryList = mOrderHistoryList;
        this.productTheme = productTheme;
    }

    @Override
    public PurchaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still lets the layout params from the XML apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_purchase_history_item, parent, false);

        return new PurchaseHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PurchaseHistoryViewHolder holder, final int position) {
        // A position past the end of the list binds nothing, so the holder keeps whatever it
        // showed before.
        if (position < orderHistoryList.size()) {

            // The provider string becomes part of a message key, e.g. "paypal" looks up
            // "label_provider_title_paypal".
            String paymentType = orderHistoryList.get(position).getProduct().getPaymentProvider();

            // Each label is paired with its row container, so a missing message hides the whole
            // row rather than leaving an empty label.
            setText(holder.productLabelOrderId, AppMessages.get("label_order_id"), holder.productOrderIdView);
            setText(holder.productLabelPaymentType, AppMessages.get("label_payment_type"), holder.productPaymentTypeView);
            setText(holder.productLabelTransaction, AppMessages.get("label_transaction_id"), holder.productTransactionIdView);

            setText(holder.productOrderId, orderHistoryList.get(position).getOrderId(), holder.productOrderIdView);

            // The localized provider title, not the raw provider, is matched against "paypal" and
            // "apple" inside setPaymentTypeText.
            setPaymentTypeText(holder.productPaymentType, AppMessages.get("label_provider_title_" + paymentType), holder.productPaymentTypeView);
            setText(holder.productTransactionId, orderHistoryList.get(position).getTransactionId(), holder.productTransactionIdView);

            // The heading and order date are set only when a status exists; with a null status
            // both keep the text of a recycled holder.
            if (orderHistoryList.get(position).getOrderStatus() != null) {
                if (!orderHistoryList.get(position).getProduct().getRecurring()) {
                    holder.productPurchaseTitle.setText(AppMessages.get("label_product_purchased"));
                } else {
                    // A recurring product reads "auto renewed" only when its status equals the
                    // localized auto-renewed message, ignoring case; every other status, and every
                    // non-recurring product, reads "purchased".
                    if (AppMessages.get("label_product_auto_renewed").equalsIgnoreCase(orderHistoryList.get(position).getOrderStatus())) {
                        holder.productPurchaseTitle.setText(AppMessages.get("label_product_auto_renewed"));
                    } else {
                        holder.productPurchaseTitle.setText(AppMessages.get("label_product_purchased"));
                    }
                }
                // createdAt is in seconds and the date helper takes milliseconds, so 1,500,000,000
                // becomes 1,500,000,000,000; the 1000L keeps the product in long arithmetic.
                holder.productOrderDate.setText(EpochTimeUtil.getDateFromEpoch(orderHistoryList.get(position).getCreatedAt().longValue() * 1000L));
            }
            // The product image is shown only on tablets; on phones it is GONE, although setImage
            // below still loads into it.
            if (CreateApp.getsInstance().isTablet()) {
                holder.productImage.setVisibility(View.VISIBLE);
            } else {
                holder.productImage.setVisibility(View.GONE);
            }
            // This runs after the payment row was filled above and overwrites it: the label
            // becomes the fixed text "Payment Method" and the value becomes the localized provider
            // title itself. With a null provider, the empty strings make setText hide the payment
            // container.
            if (orderHistoryList.get(position).getProduct().getPaymentProvider() != null) {
                setText(holder.productLabelPaymentType, "Payment Method", holder.productPaymentTypeView);
                setText(holder.productPaymentType, AppMessages.get("label_provider_title_" + paymentType), holder.productPaymentTypeView);

            } else {
                setText(holder.productLabelPaymentType, "", holder.productPaymentTypeView);
                setText(holder.productPaymentType, "", holder.productPaymentTypeView);
            }
            if (orderHistoryList.get(position).getProduct() != null) {

                // Passing empty strings hides the purchase-date container through setText, so this
                // row never shows here.
                setText(holder.labelPurchaseDate, "", holder.labelPurchaseDateView);
                setText(holder.productPurchaseDate, "", holder.labelPurchaseDateView);

                // The purchased title is preferred over the plain title; the title view is also
                // passed as its own container, so a blank title hides the title view.
                if (orderHistoryList.get(position).getProduct().getPurchasedTitle() != null) {
                    setText(holder.productTitle, orderHistoryList.get(position).getProduct().getPurchasedTitle(), holder.productTitle);
                } else {
                    setText(holder.productTitle, orderHistoryList.get(position).getProduct().getTitle(), holder.productTitle);
                }
                // Only the first pricing plan is shown, as separate currency and amount views.
                if (orderHistoryList.get(position).getProduct().getPricingPlans() != null && !orderHistoryList.get(position).getProduct().getPricingPlans().isEmpty()) {
                    holder.productPriceCurrencyvalue.setText(((PricingPlan) orderHistoryList.get(position).getProduct().getPricingPlans().get(0)).getCurrency());
                    holder.productPricevalue.setText(((PricingPlan) orderHistoryList.get(position).getProduct().getPricingPlans().get(0)).getAmount().toString());
                }
                // An image is requested only for a non-empty image list; otherwise the image view
                // is left as it was.
                if (orderHistoryList.get(position).getProduct().getImages() != null && !orderHistoryList.get(position).getProduct().getImages().isEmpty()) {
                    setImage(orderHistoryList.get(position).getProduct().getImages(), holder);
                }
            }

            // The status label is always requested, and setText hides the status row when the
            // status is null, blank or "null".
            if (orderHistoryList.get(position).getOrderStatus() != null && orderHistoryList.get(position).getOrderStatus().equals("Complete")) {
                setText(holder.purchaseStatusLabel, AppMessages.get("label_purchase_payment_status"), holder.purchaseStatusView);
                setText(holder.purchaseStatusText, orderHistoryList.get(position).getOrderStatus(), holder.purchaseStatusView);

            } else {
                setText(holder.purchaseStatusLabel, AppMessages.get("label_purchase_payment_status"), holder.purchaseStatusView);
                setText(holder.purchaseStatusText, orderHistoryList.get(position).getOrderStatus(), holder.purchaseStatusView);
            }

            // Theming runs after all text is set, so its colours are the ones that end up on
            // screen.
            setTheme(holder);
        }
    }

    /**
     * A null, blank or "null" provider title hides both the value view and its container. Any
     * other title is shown as one of three purchase-mode messages, and both views are made visible
     * again, which undoes a hide left on a recycled holder.
     */
    private void setPaymentTypeText(CustomTextView productPaymentType, String AppMessage, View productPaymentTypeView) {
        if (AppMessage != null) {
            if (!AppMessage.trim().isEmpty() && !"null".equalsIgnoreCase(AppMessage.trim())) {
                if (AppMessage.equalsIgnoreCase(PAYMENTTYPEPAYPAL)) {
                    productPaymentType.setText(AppMessages.get("label_purchase_mode_paypal"));
                } else if (AppMessage.equalsIgnoreCase(PAYMENTTYPEAPPLE)) {
                    productPaymentType.setText(AppMessages.get("label_purchase_mode_apple"));
                } else {
                    productPaymentType.setText(AppMessages.get("label_purchase_mode_google"));
                }
                productPaymentType.setVisibility(View.VISIBLE);
                productPaymentTypeView.setVisibility(View.VISIBLE);

            } else {
                productPaymentType.setVisibility(View.GONE);
                productPaymentTypeView.setVisibility(View.GONE);
            }
        } else {
            productPaymentType.setVisibility(View.GONE);
            productPaymentTypeView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the expiry, in epoch milliseconds, is earlier than the current time; a
     * null argument throws a NullPointerException when it is unboxed for the comparison.
     */
    private boolean isProductExpired(Long entitlementExpiry) {
        Long currentTime = System.currentTimeMillis();
        return (entitlementExpiry < currentTime);
    }

    private void setImage(List<Image> images, PurchaseHistoryViewHolder holder) {
        // ImageUtil picks one image from the list for the given size and aspect ratio; if it finds
        // none, the view gets a rounded background drawable and no download starts.
        Image imageToDownLoad = ImageUtil.getImage(images, 357, 201, 1.77f);
        if (imageToDownLoad != null) {
            // Glide binds the request to the adapter's context, rounds the corners with a 14-pixel
            // radius, shows the placeholder drawable while loading and a grey fill if loading
            // fails.
            Glide.with(context)
                    .load(imageToDownLoad.getUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).error(new ColorDrawable(Color.GRAY))
                    .placeholder(R.drawable.rounded_corners)
                    .into(holder.productImage);

        } else {
            holder.productImage.setBackground(ContextCompat.getDrawable(context, R.drawable.product_rounded_corners));
        }
    }

    /**
     * Does nothing when the text view is null. A valid value sets the text and shows both the text
     * view and the container. A null, blank or "null" value, e.g. " null " after trimming, hides
     * only the container and leaves the text view's old text in place.
     */
    private void setText(CustomTextView productLabelPaymentType, String AppMessage, View productPaymentTypeView) {
        if (productLabelPaymentType != null) {
            if (AppMessage != null && !AppMessage.trim().isEmpty()
                    && !"null".equalsIgnoreCase(AppMessage.trim())) {
                productLabelPaymentType.setText(AppMessage);
                productLabelPaymentType.setVisibility(View.VISIBLE);
                productPaymentTypeView.setVisibility(View.VISIBLE);
            } else {
                productPaymentTypeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every order, so each bound position stays within the list unless the list shrinks
        // without a notify call.
        return orderHistoryList.size();
    }

    /**
     * Does nothing without a theme. The root background is always "#222222" whatever the theme
     * says. Labels and prices use the accent primary colour, most values use the secondary text
     * colour, and the order and transaction IDs use the disabled colour.
     */
    private void setTheme(PurchaseHistoryViewHolder holder) {
        if (holder != null && productTheme != null) {
            holder.rootView.setBackgroundColor(ThemeEngine.getColor("#222222"));
            holder.productTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.labelPurchaseDate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productPurchaseDate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productOrderDate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productLabelOrderId.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productOrderId.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getDisabledColor().getCode()));
            holder.productLabelPaymentType.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productPaymentType.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productLabelTransaction.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productTransactionId.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getDisabledColor().getCode()));
            holder.productPricevalue.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productPriceCurrencyvalue.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productPurchaseTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.purchaseStatusLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.purchaseStatusText.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. It resolves every child view
     * once, so binding never searches the item layout again.
     */
    public class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CustomTextView productTitle;
        public CustomTextView productPurchaseTitle;
        public ThemableImageView productImage;
        public CustomTextView labelPurchaseDate;
        public CustomTextView productPurchaseDate;
        public View labelPurchaseDateView;
        public CustomTextView productPriceCurrencyvalue;
        public CustomTextView productPricevalue;
        public CustomTextView productOrderDate;
        public CustomTextView productLabelOrderId;
        public CustomTextView productOrderId;
        public View productOrderIdView;
        public CustomTextView productLabelPaymentType;
        public CustomTextView productPaymentType;
        public View productPaymentTypeView;
        public CustomTextView purchaseStatusLabel;
        public CustomTextView purchaseStatusText;
        public View purchaseStatusView;
        public CustomTextView productLabelTransaction;
        public CustomTextView productTransactionId;
        public View productTransactionIdView;

        public PurchaseHistoryViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.rootView);
            productTitle = v.findViewById(R.id.product_title);
            productPurchaseTitle = v.findViewById(R.id.product_purchase_title);
            productImage = v.findViewById(R.id.product_image);
            labelPurchaseDate = v.findViewById(R.id.product_label_purchase_date);
            productPurchaseDate = v.findViewById(R.id.product_purchase_date);
            labelPurchaseDateView = v.findViewById(R.id.product_label_purchase_date_view);
            productPriceCurrencyvalue = v.findViewById(R.id.product_price_currency_value);
            productPricevalue = v.findViewById(R.id.product_price_value);
            productOrderDate = v.findViewById(R.id.product_tv_order_date);
            productLabelOrderId = v.findViewById(R.id.product_label_order_id);
            productOrderId = v.findViewById(R.id.product_tv_order_id);
            productOrderIdView = v.findViewById(R.id.product_order_id_layout);
            productLabelPaymentType = v.findViewById(R.id.product_label_payment_type);
            productPaymentType = v.findViewById(R.id.product_tv_payment_type);
            productPaymentTypeView = v.findViewById(R.id.product_payment_layout);
            purchaseStatusLabel = v.findViewById(R.id.product_purchase_status_label);
            purchaseStatusText = v.findViewById(R.id.product_purchase_status);
            purchaseStatusView = v.findViewById(R.id.product_purchase_status_view);
            productLabelTransaction = v.findViewById(R.id.product_label_transaction);
            productTransactionId = v.findViewById(R.id.product_tv_transaction_id);
            productTransactionIdView = v.findViewById(R.id.product_transaction_layout);
        }
    }
}

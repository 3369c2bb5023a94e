/*
 * Renders Product entries as cards showing a title, a description, the price from the first
 * pricing plan, and an image chosen by ImageUtil for the view's size. Each card also has a select
 * button whose click reports the product and the purchased-list flag to a MediaItemListener. For a
 * purchased list the card also shows the date until which the product stays valid. When a theme is
 * set, setTheme colors the texts and then setButtonStyle restyles the button's nested drawable
 * background.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexBackgroundDrawable;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.views.models.products.PricingPlan;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import java.util.List;

import laola1.wrc.R;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {
    private Context context;
    private List<Product> productList;
    /**
     * Unboxed in onBindViewHolder, so it must be non-null or binding throws.
     */
    private Boolean isPurchasedList;
    private MediaItemListener mListener;
    /**
     * May be null; in that case setTheme does nothing and the layout's styling stays.
     */
    private Theme productTheme;

    public ProductsAdapter(Context context, List<Product> productList, Boolean isPurchasedList, MediaItemListener mListener, Theme productTheme) {
        this.context = context;
        this.productList = productList;
        this.isPurchasedList = isPurchasedList;
        this.mListener = mListener;
        this.productTheme = productTheme;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // getItemCount already dereferences productList, so in practice this guard only skips the
        // body for an empty list.
        if (productList != null && productList.size() > 0) {
            holder.productTitle.setText(productList.get(position).getTitle());
            holder.description.setText(productList.get(position).getDescription());
            // Only the first pricing plan is shown, and each entry is cast to PricingPlan.
            if(productList.get(position).getPricingPlans() != null && !productList.get(position).getPricingPlans().isEmpty()){
                String currency = ((PricingPlan) productList.get(position).getPricingPlans().get(0)).getCurrency();
                if(((PricingPlan) productList.get(position).getPricingPlans().get(0)).getAmount() != null){
                    String amount = ((PricingPlan) productList.get(position).getPricingPlans().get(0)).getAmount().toString();
                    // The price appears only when both amount and currency are non-null. For
                    // example, currency "EUR" with amount 9.99 puts "EUR" in the label and " 9.99"
                    // in the rate text.
                    if(currency != null){
                        holder.productRateLabel.setText(currency);
                        holder.productRate.setText(" "+amount);
                    }
                }
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The values are x/y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, so the top corners stay square and the bottom corners are rounded by 12 px.
            float[] radii = {0 , 0, 0,0,12,12,12,12};
            gradientDrawable.setCornerRadii(radii);
            gradientDrawable.setColor(Color.BLACK);
            holder.productRateItemLayout.setBackground(gradientDrawable);
            holder.productImage.setRadius(0 , 0.5f , 0 , 0.5f);
            // Gray acts as a placeholder; onResourceReady clears it to transparent once the image
            // has loaded.
            holder.productImage.setBackgroundColor(Color.GRAY);
            // Before layout the view's width and height are 0, so the first binding asks for 640
            // by 380 at a 1.77 aspect ratio.
            Image productImage = ImageUtil.getImage(productList.get(position).getImages() , holder.productImage.getWidth() == 0 ? 640F : holder.productImage.getWidth(), holder.productImage.getHeight() == 0 ? 380F : holder.productImage.getHeight(), 1.77f);
            // With no matching image nothing is loaded and the gray background remains.
            if(productImage != null){
                // Both listener methods return false, so Glide still places the loaded image or
                // the gray error drawable into the view itself.
                Glide.with(context).load(productImage.getUrl()).error(new ColorDrawable(Color.GRAY)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.productImage.setBackgroundColor(Color.TRANSPARENT);
                        return false;
                    }
                }).into(holder.productImage);
            }
           // The validity row is only made visible here and never hidden.
           if(isPurchasedList){
               holder.validUntillView.setVisibility(View.VISIBLE);
               holder.productValidUntillLabel.setText(AppMessages.get("label_product_details_valid_until"));
               // The product's availableTill epoch value is formatted to a date string by
               // EpochTimeUtil.
               String availableTill = EpochTimeUtil.getDateFromEpoch(productList.get(position).getAvailableTill());
               holder.productValidUntill.setText(availableTill);
           }
            holder.productSelect.setText(AppMessages.get("label_select_subscription_button"));
            // The captured position is read when the click happens, and a null listener makes the
            // click do nothing.
            holder.productSelect.setOnClickListener(v -> {
                if(mListener != null){
                    mListener.onProductClickListener(productList.get(position) , isPurchasedList);
                }
            });
            // Runs last so the theme colors replace the colors from the layout.
            setTheme(holder);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView productTitle;
        public CustomTextView description;
        public View productItemLayout;
        public ThemableImageView productImage;
        public CustomTextView productSelect;
        public View productLayout;
        public CustomTextView productRate;
        public View validUntillView;
        public CustomTextView productValidUntill;
        public CustomTextView productRateLabel;
        public View productRateItemLayout;
        public CustomTextView productValidUntillLabel;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productTitle = itemView.findViewById(R.id.product_title);
            description = itemView.findViewById(R.id.product_description);
            productImage = itemView.findViewById(R.id.product_image);
            productLayout = itemView.findViewById(R.id.product_layout);
            productRateLabel = itemView.findViewById(R.id.product_rate_label);
            productRate = itemView.findViewById(R.id.product_rate);
            validUntillView = itemView.findViewById(R.id.valid_until_view);
            productValidUntillLabel = itemView.findViewById(R.id.product_valid_untill_label);
            productValidUntill = itemView.findViewById(R.id.product_valid_untill);
            productItemLayout = itemView.findViewById(R.id.product_item_layout);
            productSelect = itemView.findViewById(R.id.product_select);
            productRateItemLayout = itemView.findViewById(R.id.product_rate_item_layout);
        }
    }

    /**
     * setButtonStyle dereferences productTheme without checking it, so it must only be reached
     * through this null check.
     */
    private void setTheme(ProductViewHolder holder){
        if(holder != null && productTheme != null) {
            holder.productTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getPrimaryColor().getCode()));
            holder.description.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getTertiaryColor().getCode()));
            holder.productRateLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productRate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getPrimaryColor().getCode()));
            holder.productValidUntillLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getTertiaryColor().getCode()));
            holder.productValidUntill.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            setButtonStyle(holder);
        }
    }

    /**
     * Applies the theme's primary button style by reaching into the select button's layered
     * background drawable.
     */
    private void setButtonStyle(ProductViewHolder holder){
        // The select button's background must be a SyrabexBackgroundDrawable whose first layer is
        // a LayerDrawable. That layer's first layer must also be a LayerDrawable holding
        // primary_btn_shadow and background GradientDrawables. Any other structure throws a
        // ClassCastException.
        SyrabexBackgroundDrawable drawable = (SyrabexBackgroundDrawable) holder.productSelect.getBackground();
        LayerDrawable visibleCheckLayer = (LayerDrawable) drawable.getDrawable(0);
        LayerDrawable visibleCheckBackgroundLayer = (LayerDrawable) visibleCheckLayer.getDrawable(0);
        GradientDrawable shadowDrawable = (GradientDrawable) visibleCheckBackgroundLayer.findDrawableByLayerId(R.id.primary_btn_shadow);
        GradientDrawable backgoundDrawable = (GradientDrawable)visibleCheckBackgroundLayer.findDrawableByLayerId(R.id.background);
        // The solid color is set first, then the gradient is set to two identical entries, so the
        // button is filled with the same flat color either way.
        backgoundDrawable.setColor(ThemeEngine.getColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        backgoundDrawable.setColors(new int[]{
                ThemeEngine.getColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()),
                ThemeEngine.getColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode())
        });
        // The radius is 40 times the theme's edge radius; an edge radius of 0.5 gives 20 px. The
        // shadow layer gets the same radius but a transparent color.
        backgoundDrawable.setCornerRadius(10 * 4.0f * productTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius());
        shadowDrawable.setCornerRadius(10 * 4.0f * productTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius());
        shadowDrawable.setColor(Color.TRANSPARENT);
        // Unlike the other colors, the text color is passed straight to setTextColor without going
        // through ThemeEngine.getColor.
        holder.productSelect.setTextColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        holder.productSelect.setClickable(true);
        holder.productSelect.setEnabled(true);
    }

}

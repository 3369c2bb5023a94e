/*
 * Shows one row per SkuDetails from the Play billing library, with each row inflated from
 * view_my_product. Binding sets no text; it only wires the get-pass view so that a click passes
 * the SkuDetails at that row's position to the ProductClickListener.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.syrabex.create.custom.CustomTextView;

import java.util.List;

import laola1.wrc.R;

public class MyProductAdapter extends RecyclerView.Adapter<MyProductAdapter.ProductViewHolder> {
    private Context context;
    /**
     * Must not be null, because getItemCount reads its size without a check even though
     * onBindViewHolder guards against null.
     */
    private List<SkuDetails> skuDetailsList;
    private ProductClickListener productClickListener;

    public MyProductAdapter(Context context, List<SkuDetails> skuDetailsList, ProductClickListener productClickListener) {
        this.context = context;
        this.skuDetailsList = skuDetailsList;
        this.productClickListener = productClickListener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // With a null or empty list no click listener is attached, so a recycled row keeps
        // whatever listener it had before.
        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            holder.getPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time and looked up in the list only when
                    // the click happens.
                    productClickListener.onProductClickListener(skuDetailsList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView title;
        public CustomTextView description;
        public CustomTextView productTitle;
        public CustomTextView getPass;

        public ProductViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(com.braze.R.id.title);
            title = itemView.findViewById(R.id.description);
            productTitle = itemView.findViewById(R.id.product_title);
            getPass = itemView.findViewById(R.id.get_pass);

        }
    }

    /**
     * Implemented by the host to receive the chosen SkuDetails, for example to start a purchase
     * flow.
     */
    public interface ProductClickListener {
        void onProductClickListener(SkuDetails skuDetails);
    }
}

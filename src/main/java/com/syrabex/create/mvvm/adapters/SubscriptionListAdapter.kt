/*
 * Turns a list of products into subscription cards in a RecyclerView, each showing a title,
 * description, bulleted labels, the first plan's price, an image and a status block with buttons.
 * onBindViewHolder picks one of five display states from the row's subscriptionStatus, its
 * scheduledForRollover flag and whether any product in the list holds a subscription. Each state
 * ends in setButtonStyle or setSelectedButtonStyle, which decide which of the two buttons is
 * visible and color it from productTheme. Clicks go to the fragment's listener with two boolean
 * flags. The shared fields mContext and subPosition are written during view-holder creation and
 * binding.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.SyrabexBackgroundDrawable
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.EpochTimeUtil
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil
import com.syrabex.create.mvvm.views.fragments.SubscriptionListFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import laola1.wrc.R

/**
 * context feeds Glide and is copied into mContext. setButtonStyle dereferences productTheme with
 * !!, so a null theme only works as long as no row reaches that path.
 */
class SubscriptionListAdapter(private val context: Context?, private var productList: List<Product>, private val mListener: SubscriptionListFragment.OnSubscriptionItemClicked?, private val productTheme: Theme?) : RecyclerView.Adapter<SubscriptionListAdapter.SubscriptionViewHolder>() {
    /**
     * Assigned from the constructor context on every onCreateViewHolder call.
     * setSelectedButtonStyle reads it with !!, so a null context throws there. RecyclerView always
     * creates a holder before binding it, which gives the needed order.
     */
    var mContext: Context? = null
    /**
     * Holds the index of the first product that isSubscriptionAvailable matched. It is rewritten
     * each time that check runs during binding, and rows without a status at or after this index
     * get the block-button layout.
     */
    var subPosition = 0

    /**
     * Caches the views of one subscription_item_list row. The two buttons share this holder, and
     * the style methods toggle their visibility against each other.
     */
    inner class SubscriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var productPriceValue: CustomTextView
        lateinit var productRateCurrency: CustomTextView
        lateinit var productTitle: CustomTextView
        lateinit var description: CustomTextView
        lateinit var labels: CustomTextView
        lateinit var productImage: ThemableImageView
        lateinit var productPurchaseLayout: View
        lateinit var subscriptionButton: CustomTextView
        lateinit var unsSelectSubscriptionButton: CustomTextView
        lateinit var productStatus: CustomTextView
        lateinit var productExpiry: CustomTextView
        lateinit var productStatusSeparator: CustomTextView
        lateinit var unSelectSubscriptionLayout: ConstraintLayout

        init {
            productImage = itemView.findViewById(R.id.product_image)
            description = itemView.findViewById(R.id.product_description)
            labels = itemView.findViewById(R.id.product_labels)
            productTitle = itemView.findViewById(R.id.product_purchase_title)
            productRateCurrency = itemView.findViewById(R.id.product_price_currency_value)
            productStatus = itemView.findViewById(R.id.product_status)
            productExpiry = itemView.findViewById(R.id.product_expiry)
            productPriceValue = itemView.findViewById(R.id.product_price_value)
            subscriptionButton = itemView.findViewById(R.id.subscription_button)
            unsSelectSubscriptionButton = itemView.findViewById(R.id.subscription_unselect_button)
            unSelectSubscriptionLayout = itemView.findViewById(R.id.subscription_unselect_layout)
            productPurchaseLayout = itemView.findViewById(R.id.product_status_layout)
            productStatusSeparator = itemView.findViewById(R.id.product_status_dot)
        }
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.subscription_item_list, parent, false)
        mContext = context
        return SubscriptionViewHolder(itemView)
    }

    /**
     * Fills every field from productList[position], chooses the status branch, wires the click
     * listeners and applies the theme colors last.
     */
    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        if (productList.isNotEmpty()) {
            holder.productTitle.text = productList[position].title
            holder.description.text = productList[position].description
            // Each ';'-separated part of longDescription becomes one bullet line.
            holder.labels.text = addLabels(productList[position].longDescription)
            // Only the first pricing plan is used, and the price views are set only when both its
            // amount and currency are non-null. The leading space separates the amount from the
            // currency text.
            if (productList[position].pricingPlans != null && productList[position].pricingPlans.size > 0) {
                val currency = productList[position].pricingPlans[0].currency
                if (productList[position].pricingPlans[0].amount != null) {
                    val amount = productList[position].pricingPlans[0].amount.toString()
                    if (currency != null) {
                        holder.productRateCurrency.text = currency
                        holder.productPriceValue.text = " $amount"
                    }
                }
            }
            // Before layout the view reports 0 for width and height, so the request falls back to
            // 1280 by 720. That fallback matches the 1.77 ratio passed along.
            val image = ImageUtil.getImage(productList[position].images,
                    (if (holder.productImage.width == 0) 1280 else holder.productImage.width).toFloat(), (if (holder.productImage.height == 0) 720 else holder.productImage.height).toFloat(), 1.77f)
            // RoundedCorners takes a radius in pixels. A failed load shows a plain gray fill
            // instead.
            if (image != null && context != null) {
                Glide.with(context)
                        .load(image.url)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(14)))
                        .error(ColorDrawable(Color.GRAY))
                        .into(holder.productImage)
            }
            // Branches are checked in this order: cancelled, rollover, scheduled for rollover,
            // then any other status. Rows with no status fall through to the checks after this
            // block.
            if (productList[position].subscriptionStatus != null) {
                // A cancelled subscription reuses the main button as a reactivate button and shows
                // the expiry date. availableTill is multiplied by 1000 before formatting, so a
                // stored 1,000 is passed as 1,000,000.
                if (productList[position].subscriptionStatus != null && productList[position].subscriptionStatus.equals("cancelled", ignoreCase = true)) {
                    holder.subscriptionButton.text = AppMessages.get("label_product_reactivate_subscription")
                    holder.productStatus.text = AppMessages.get("label_purchase_subscription_active")
                    val validTill = AppMessages.get("label_valid_until") + " " + EpochTimeUtil.getDateFromEpoch(productList[position].availableTill * 1000)
                    holder.productExpiry.text = validTill
                    holder.productExpiry.visibility = View.VISIBLE
                    holder.productStatusSeparator.visibility = View.GONE
                    setButtonStyle(holder)
                } else if (productList[position].subscriptionStatus.equals("rollover", ignoreCase = true)) {
                    holder.unsSelectSubscriptionButton.text = AppMessages.get("label_purchase_block_button")
                    val validTill = AppMessages.get("label_purchase_plan_change_date") + " " + EpochTimeUtil.getDateFromEpoch(productList[position].rollOverDate * 1000)
                    holder.productStatus.text = validTill
                    holder.productExpiry.text = ""
                    holder.productExpiry.visibility = View.VISIBLE
                    holder.productStatusSeparator.visibility = View.GONE
                    setSelectedButtonStyle(holder)
                } else if (productList[position].scheduledForRollover != null && productList[position].scheduledForRollover == true) {
                    holder.unsSelectSubscriptionButton.text = AppMessages.get("label_purchase_block_button")
                    holder.productStatus.text = AppMessages.get("label_purchase_subscription_active")
                    val validTill = AppMessages.get("label_valid_until") + " " + EpochTimeUtil.getDateFromEpoch(productList[position].availableTill * 1000)
                    holder.productExpiry.text = validTill
                    holder.productExpiry.visibility = View.VISIBLE
                    holder.productStatusSeparator.visibility = View.VISIBLE
                    setSelectedButtonStyle(holder)
                } else {
                    holder.unsSelectSubscriptionButton.text = AppMessages.get("label_product_cancel_subscription")
                    holder.productStatus.text = AppMessages.get("label_purchase_subscription_active")
                    val validTill = AppMessages.get("label_valid_until") + " " + EpochTimeUtil.getDateFromEpoch(productList[position].availableTill * 1000)
                    holder.productExpiry.text = validTill
                    holder.productExpiry.visibility = View.VISIBLE
                    holder.productStatusSeparator.visibility = View.VISIBLE
                    setSelectedButtonStyle(holder)
                }
            } else if (isSubscriptionAvailable(productList) && position >= subPosition) {
                holder.unsSelectSubscriptionButton.text = AppMessages.get("label_purchase_block_button")
                holder.productExpiry.visibility = View.GONE
                holder.productStatus.visibility = View.GONE
                holder.productStatusSeparator.visibility = View.GONE
                setSelectedButtonStyle(holder)
            } else {
                holder.subscriptionButton.text = AppMessages.get("label_select_subscription_button")
                holder.productPurchaseLayout.visibility = View.GONE
                holder.productExpiry.visibility = View.GONE
                holder.productStatusSeparator.visibility = View.GONE
                setButtonStyle(holder)
            }
            // The main button gets a listener only when the payment provider is not iTunesInApp,
            // or when the row has no status. Otherwise only the unselect button responds.
            if ((productList[position].paymentProvider != null && (!productList[position].paymentProvider.equals("iTunesInApp", ignoreCase = true))) || productList[position].subscriptionStatus == null) {
                // The lambda captures position and reads productList when the click happens. A
                // cancelled row sends (true, true); any other row sends (false, false).
                holder.subscriptionButton.setOnClickListener {
                    if (productList[position].subscriptionStatus != null && productList[position].subscriptionStatus.equals("cancelled", ignoreCase = true)) {
                        if (mListener != null) {
                            mListener.onSubscriptionItemClicked(productList[position], true, true)
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onSubscriptionItemClicked(productList[position], false, false)
                        }
                    }
                }
                // This button always sends the flags (true, false).
                holder.unsSelectSubscriptionButton.setOnClickListener {
                    if (mListener != null) {
                        mListener.onSubscriptionItemClicked(productList[position], true, false)
                    }
                }
            } else {
                holder.unsSelectSubscriptionButton.setOnClickListener {
                    if (mListener != null) {
                        mListener.onSubscriptionItemClicked(productList[position], true, false)
                    }
                }
            }
            // Runs after the branch logic, so these text colors replace any set earlier for this
            // row.
            setTheme(holder)
        }
    }


    override fun getItemCount(): Int {
        return productList.size
    }

    /**
     * Only swaps the list reference. No notify call is made here, so the displayed rows change
     * only once the adapter is notified elsewhere.
     */
    fun setItems(products: List<Product>) {
        productList = products
    }

    /**
     * Does nothing when the theme is null. The label color is a fixed hex value rather than one
     * taken from the theme.
     */
    private fun setTheme(holder: SubscriptionViewHolder?) {
        if (holder != null && productTheme != null) {
            holder.productTitle.setTextColor(ThemeEngine.getColor(productTheme.body.text.secondaryColor.code))
            holder.description.setTextColor(ThemeEngine.getColor(productTheme.body.text.secondaryColor.code))
            holder.labels.setTextColor(ThemeEngine.getColor("#C0C0C0"))
            holder.productRateCurrency.setTextColor(ThemeEngine.getColor(productTheme.body.accent.primaryColor.code))
            holder.productPriceValue.setTextColor(ThemeEngine.getColor(productTheme.body.text.secondaryColor.code))
            holder.productStatus.setTextColor(ThemeEngine.getColor(productTheme.body.accent.primaryColor.code))
            holder.productExpiry.setTextColor(ThemeEngine.getColor(productTheme.body.text.primaryColor.code))
            holder.productStatusSeparator.setTextColor(ThemeEngine.getColor(productTheme.body.text.primaryColor.code))
        }
    }

    /**
     * Shows the main button, hides the unselect layout and recolors the button's existing
     * background in place.
     */
    private fun setButtonStyle(holder: SubscriptionViewHolder) {
        holder.unSelectSubscriptionLayout.visibility = View.GONE
        holder.unsSelectSubscriptionButton.visibility = View.GONE
        holder.subscriptionButton.visibility = View.VISIBLE
        // These casts expect the button background to be a SyrabexBackgroundDrawable. Its first
        // layer must be a LayerDrawable that nests another LayerDrawable holding the
        // primary_btn_shadow and background layers. Any other background throws
        // ClassCastException.
        val drawable = holder.subscriptionButton.background as SyrabexBackgroundDrawable
        val layer = drawable.getDrawable(0) as LayerDrawable
        val shadowDrawable = (layer.getDrawable(0) as LayerDrawable).findDrawableByLayerId(R.id.primary_btn_shadow) as GradientDrawable
        val activeDrawable = (layer.getDrawable(0) as LayerDrawable).findDrawableByLayerId(R.id.background) as GradientDrawable
        // After setColor, colors is set to two identical entries, so the gradient renders as a
        // solid fill.
        activeDrawable.setColor(ThemeEngine.getColor(productTheme!!.compositeStyle.primaryButton.normal.backgroundColor.code))
        activeDrawable.colors = intArrayOf(ThemeEngine.getColor(productTheme.compositeStyle.primaryButton.normal.backgroundColor.code), ThemeEngine.getColor(productTheme.compositeStyle.primaryButton.normal.backgroundColor.code))
        // edgeRadius is scaled by 40, so an edgeRadius of 0.5 gives a 20-pixel corner radius on
        // both layers.
        activeDrawable.cornerRadius = productTheme.compositeStyle.primaryButton.edgeRadius * 40
        shadowDrawable.cornerRadius = productTheme.compositeStyle.primaryButton.edgeRadius * 40
        // The shadow layer keeps its shape but draws nothing.
        shadowDrawable.setColor(Color.TRANSPARENT)
        holder.subscriptionButton.setTextColor(productTheme.compositeStyle.primaryButton.normal.textColor)
        holder.subscriptionButton.isClickable = true
        holder.subscriptionButton.isEnabled = true
    }

    /**
     * The inverse of setButtonStyle: it shows the unselect layout and button and hides the main
     * button. The layout's border is drawn in the theme's secondary text color. When the theme is
     * null, its color code passes to ThemeEngine.getColor as null.
     */
    private fun setSelectedButtonStyle(holder: SubscriptionViewHolder) {
        holder.unSelectSubscriptionLayout.visibility = View.VISIBLE
        holder.unsSelectSubscriptionButton.visibility = View.VISIBLE
        holder.subscriptionButton.visibility = View.GONE
        holder.unsSelectSubscriptionButton.setTextColor(ThemeEngine.getColor(productTheme?.body?.text?.secondaryColor?.code))
        // mutate() gives this row its own drawable state, so changing the corner radius and stroke
        // does not alter other rows that load the same resource.
        val background: LayerDrawable = ResourcesCompat.getDrawable(mContext!!.resources, R.drawable.play_trailer_rounded_corners, null)?.mutate() as LayerDrawable
        val gradientDrawable: GradientDrawable = background.findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable
        gradientDrawable.cornerRadius = 5.0f
        gradientDrawable.setStroke(1, ThemeEngine.getColor(productTheme?.body?.text?.secondaryColor?.code))
        // Only the gradient layer becomes the background, drawn with a 1-pixel stroke and a
        // 5-pixel radius.
        holder.unSelectSubscriptionLayout.background = gradientDrawable
        holder.unsSelectSubscriptionButton.isClickable = true
        holder.unsSelectSubscriptionButton.isEnabled = true
    }

    /**
     * Joins the ';'-separated parts as bulleted lines. "A;B" gives "● A\n● B", an empty input
     * returns "", and "A;" gives "● A\n● " because split keeps the trailing empty part.
     */
    private fun addLabels(longDescription: String): String {
        var formattedLabels = ""
        if (longDescription.isNotEmpty()) {
            val stringList = longDescription.split(";")
            for (i in stringList.indices) {
                formattedLabels = if (i == 0) {
                    formattedLabels + "\u25cf " + stringList[i]
                } else {
                    "$formattedLabels\n\u25cf " + stringList[i]
                }
            }
        }
        return formattedLabels
    }

    /**
     * Returns true on the first product whose status is non-null, is not exactly "rollover" (a
     * case-sensitive match here) and is not scheduled for rollover. As a side effect it stores
     * that index in subPosition. A null element throws on the !!.
     */
    private fun isSubscriptionAvailable(productList: List<Product?>): Boolean {
        for (i in productList.indices) {
            if (productList[i]!!.subscriptionStatus != null && !productList[i]!!.subscriptionStatus.equals("rollover") && productList[i]!!.scheduledForRollover != true) {
                subPosition = i
                return true
            }
        }
        return false
    }
}

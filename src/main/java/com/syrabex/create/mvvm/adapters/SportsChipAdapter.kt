/*
 * Renders a row of selectable season chips and tracks which one is focused. focusPos holds the
 * selected position, and -1 means none is selected. A tap updates focusPos, asks RecyclerView to
 * rebind the chip that was focused before, reports the tapped chip's text and ChipType to the
 * listener, and then restyles the tapped chip at once. setSelectedTheme and getChipBackGround set
 * the look: the focused chip gets black text on a yellow fill with a yellow border, and the other
 * chips get white text with a transparent fill and a white border.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.models.sports.Season
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ChipView
import laola1.wrc.R

class SportsChipAdapter(
    private val context: Context?,
    private val words: List<Season>?,
    private val type: ChipView.ChipType,
    private val metaTheme: Theme?,
    private val chipItemClickListener: OnChipItemClickListener?,
    private var focusPos: Int = -1,
    private var isClickable: Boolean = true
) : RecyclerView.Adapter<SportsChipAdapter.SportsViewHolder>() {

    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    private lateinit var rootView: View
    /**
     * Both drawable fields are overwritten on every getChipBackGround call. Each chip keeps its
     * own drawable as its background, not these fields.
     */
    private var layerDrawable: LayerDrawable? = null
    private var gradientDrawable: GradientDrawable? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportsViewHolder {
        rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_chip, parent, false)
        return SportsViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        // A null list gives an empty adapter rather than throwing.
        return words?.size ?: 0
    }

    override fun onBindViewHolder(holder: SportsViewHolder, position: Int) {
        if (position >= 0) {
            holder.chipText?.text = words?.get(position)?.season
            // This theme colour is overwritten by setSelectedTheme at the end of the same bind.
            holder.chipText?.setTextColor(ThemeEngine.getColor(metaTheme?.body?.text?.tertiaryColor?.code))
            holder.chipText?.setOnClickListener {
                // While setIsClickable(false) is in effect, taps change nothing and the listener
                // is not called.
                if (isClickable) {
                    // pastPos is the chip that was focused before this tap. focusPos changes
                    // first, so when notifyItemChanged rebinds the old chip, it is styled as
                    // unselected. For example, with focus on 2, a tap on 5 rebinds row 2 as white
                    // and turns row 5 yellow right away.
                    val pastPos = focusPos
                    focusPos = position
                    notifyItemChanged(pastPos)
                    if (chipItemClickListener != null) {
                        chipItemClickListener.onChipItemCLicked(holder.chipText?.text?.toString(), type)
                    }
                    setSelectedTheme(position, holder)
                }
            }
            // Runs on every bind, so a recycled holder always gets the style that matches
            // focusPos.
            setSelectedTheme(position, holder)
        }
    }

    fun setIsClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }

    inner class SportsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast throws if chip_text is missing or is not a CustomTextView. So, despite its
         * nullable type, chipText is set once construction succeeds.
         */
        var chipText: CustomTextView? = itemView.findViewById<View>(R.id.chip_text) as CustomTextView
    }

    interface OnChipItemClickListener {
        fun onChipItemCLicked(value: String?, type: ChipView.ChipType)
    }

    /**
     * Compares focusPos with the position passed in, so callers must pass the position this holder
     * is bound to.
     */
    fun setSelectedTheme(position: Int, holder: SportsViewHolder) {
        if (focusPos == position) {
            holder.chipText?.setTextColor(Color.BLACK)
            holder.chipText?.background = getChipBackGround(true)
        } else {
            holder.chipText?.setTextColor(Color.WHITE)
            holder.chipText?.background = getChipBackGround(false)
        }
    }

    private fun getChipBackGround(isFocus: Boolean): GradientDrawable? {
        // mutate() gives each chip its own drawable state. Without it, setColor on one chip could
        // change every chip that uses sports_chip_background.
        layerDrawable = ResourcesCompat.getDrawable(
            CreateApp.getsInstance().applicationContext.resources,
            R.drawable.sports_chip_background,
            null
        )?.mutate() as LayerDrawable?
        gradientDrawable = layerDrawable?.findDrawableByLayerId(R.id.chipDrawable) as GradientDrawable
        // An unfocused fill of 0 is fully transparent, so only the stroke shows.
        gradientDrawable?.setColor(if (isFocus) ContextCompat.getColor(CreateApp.getsInstance().applicationContext, R.color.basic_yellow) else 0)
        // The stroke width is 1.5 dp converted to pixels through context and truncated to an Int.
        // A focused chip uses the same yellow for its border and its fill.
        gradientDrawable?.setStroke(DisplayUtil.dpToPx(context, 1.5f).toInt(), if (isFocus) ContextCompat.getColor(CreateApp.getsInstance().applicationContext, R.color.basic_yellow) else Color.WHITE)
        return gradientDrawable
    }
}

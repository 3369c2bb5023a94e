/*
 * Binds each listing of programList to one program_cell view. PGHelper formats the times and the
 * duration, using the AM/PM and hour/minute words from labels. EpgHelper picks the image, which
 * Glide loads, and the optional theme supplies the colours and fonts. onBindViewHolder fills the
 * texts and the tag, sizes the image, and then calls applyTheme. applyTheme returns at once when
 * there is no programme-cell theme, which leaves the layout's own styling in place. Because cells
 * are recycled, each optional view is set both ways on every bind: shown or hidden, image loaded
 * or cleared.
 */
package com.syrabex.epg.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syrabex.epg.R
import com.syrabex.epg.helper.EpgHelper
import com.syrabex.epg.interfaces.ProgramCellListener
import com.syrabex.epg.model.ImageViewDimensions
import com.syrabex.epg.model.network.Listings
import com.syrabex.epg.model.theme.EPGTheme
import com.syrabex.epg.util.EPGLabels
import com.syrabex.epg.util.PGHelper
import java.util.HashMap

/**
 * The programmes of one guide day, one cell each: image, start and end time, local rally time,
 * title, duration and a live or up-next tag. A tap hands the listing to the listener.
 * isSubscribed and isLogged decide whether a live programme is offered to play: the tag then
 * also carries the play label.
 */
class PageAdapter(
    private val context: Context,
    private val theme: EPGTheme?,
    private val labels: HashMap<String, String>,
    private val programList: List<Listings>,
    private val ivDimensions: ImageViewDimensions,
    private val isTablet: Boolean,
    private val isSubscribed: Boolean,
    private val isLogged: Boolean,
    private val listener: ProgramCellListener
) : RecyclerView.Adapter<PageAdapter.ProgramCellViewHolder>() {

    /**
     * One formatter shared by every cell of this adapter.
     */
    private val pgHelper = PGHelper()

    class ProgramCellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cell: CardView = view.findViewById(R.id.programCell)
        val background: LinearLayout = view.findViewById(R.id.programCellBackground)
        val image: ImageView = view.findViewById(R.id.programImage)
        val time: TextView = view.findViewById(R.id.programTime)
        val localTime: TextView = view.findViewById(R.id.programLocalTime)
        val title: TextView = view.findViewById(R.id.programTitle)
        val duration: TextView = view.findViewById(R.id.programDuration)
        val tag: TextView = view.findViewById(R.id.programTag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramCellViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.program_cell, parent, false)
        return ProgramCellViewHolder(view)
    }

    override fun getItemCount(): Int = programList.size

    override fun onBindViewHolder(holder: ProgramCellViewHolder, position: Int) {
        val listing = programList[position]
        // A label missing from the map is passed to the formatter as null.
        val startTime = pgHelper.convertMillisToTime(listing.startTime, labels[EPGLabels.LABEL_EPG_TIME_PM.name], labels[EPGLabels.LABEL_EPG_TIME_AM.name])
        val endTime = pgHelper.convertMillisToTime(listing.endTime, labels[EPGLabels.LABEL_EPG_TIME_PM.name], labels[EPGLabels.LABEL_EPG_TIME_AM.name])
        holder.time.text = "$startTime - $endTime"
        holder.title.text = listing.program.title
        holder.duration.text = pgHelper.getDuration(listing.startTime, listing.endTime,
            labels[EPGLabels.LABEL_EPG_DURATION_HR.name], labels[EPGLabels.LABEL_EPG_DURATION_MIN.name])
        // A localTime of 0 means the rally has no local time of its own.
        if (listing.localTime != 0L && labels.containsKey(EPGLabels.LABEL_EPG_TEXT_LOCALLYRALLYTIME.name)) {
            // The prefix label must also be present; otherwise the concatenation below would start
            // with the text "null".
            holder.localTime.visibility = View.VISIBLE
            holder.localTime.text = labels[EPGLabels.LABEL_EPG_TEXT_LOCALLYRALLYTIME.name] + " - " +
                pgHelper.convertMillisecondsToLocalTime(listing.localTime, labels)
        } else {
            holder.localTime.visibility = View.GONE
        }

        when {
            // Live takes precedence over up-next when a listing has both flags set.
            listing.isLive -> {
                holder.tag.visibility = View.VISIBLE
                // The play label is added only when the user is both logged in and subscribed.
                holder.tag.text = if (isLogged && isSubscribed)
                    labels[EPGLabels.LABEL_COMPONENT_LIVE.name] + " · " + labels[EPGLabels.LABEL_EPG_BUTTON_PLAY.name]
                else
                    labels[EPGLabels.LABEL_COMPONENT_LIVE.name]
            }
            listing.isUpNext -> {
                holder.tag.visibility = View.VISIBLE
                holder.tag.text = labels[EPGLabels.LABEL_COMPONENT_UP_NEXT.name]
            }
            else -> holder.tag.visibility = View.GONE
        }

        // A missing dimension falls back to 16 by 9, so width 0 and height 0 ask for an image at
        // ratio 16/9, about 1.78; a known 320 by 180 gives the same ratio.
        val width = if (ivDimensions.width > 0) ivDimensions.width.toFloat() else 16f
        val height = if (ivDimensions.height > 0) ivDimensions.height.toFloat() else 9f
        val image = EpgHelper().getMediaImage(listing, width, height, width / height)
        // A recycled cell may still show, or still be loading, another listing's image, so the
        // pending load is cleared and the drawable emptied.
        if (image != null) {
            Glide.with(context).load(image.url).into(holder.image)
        } else {
            Glide.with(context).clear(holder.image)
            holder.image.setImageDrawable(null)
        }
        // Only tablets take the given size, and only when both sides are positive; elsewhere the
        // layout keeps its own size.
        if (isTablet && ivDimensions.width > 0 && ivDimensions.height > 0) {
            holder.image.layoutParams.width = ivDimensions.width
            holder.image.layoutParams.height = ivDimensions.height
        }

        applyTheme(holder, listing)
        // The listener is set again on each bind so that it hands over this position's listing,
        // not the one the recycled view showed before.
        holder.cell.setOnClickListener { listener.programCellClicked(listing) }
    }

    private fun applyTheme(holder: ProgramCellViewHolder, listing: Listings) {
        val cellTheme = theme?.programCell ?: return
        val fonts = theme.listOfFonts
        // The first font styles the title and the second styles the time and duration; with a
        // single font, those two keep their current typeface.
        if (fonts.isNotEmpty()) holder.title.typeface = fonts[0]
        if (fonts.size > 1) {
            holder.time.typeface = fonts[1]
            holder.duration.typeface = fonts[1]
        }
        // Live cells stand out with the secondary background, and all other cells use the primary
        // one.
        holder.background.setBackgroundColor(pgHelper.getThemeColor(
            if (listing.isLive) cellTheme.background.secondary else cellTheme.background.primary))
        holder.title.setTextColor(pgHelper.getThemeColor(cellTheme.text.primary))
        // The header colours are the body's backgrounds (EpgWrapper), so the times take a text colour.
        holder.time.setTextColor(pgHelper.getThemeColor(cellTheme.text.secondary))
        holder.localTime.setTextColor(pgHelper.getThemeColor(cellTheme.text.tertiary))
        holder.duration.setTextColor(pgHelper.getThemeColor(cellTheme.text.secondary))
        // The live tag is filled with the accent, so its text takes the cell's background colour.
        holder.tag.setTextColor(pgHelper.getThemeColor(
            if (listing.isLive) cellTheme.background.primary else cellTheme.text.primary))
        // A new drawable on each bind keeps cells from sharing one; its fill is the primary tag
        // colour when live, secondary when up next, tertiary otherwise, and the radius is in
        // pixels.
        val tagBackground = GradientDrawable()
        tagBackground.cornerRadius = 6f
        tagBackground.setColor(pgHelper.getThemeColor(
            if (listing.isLive) cellTheme.tag.primary else if (listing.isUpNext) cellTheme.tag.secondary else cellTheme.tag.tertiary))
        holder.tag.background = tagBackground
    }
}

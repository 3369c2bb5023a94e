/*
 * Binds fixtures to rows that show team names, crests loaded through Glide with a placeholder on
 * load or error, a Live label, a reformatted start time and the scores. Team colours mark the
 * leading side. mHideScore blanks the score text, and showScore sets that flag.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.syrabex.create.mvvm.views.models.sports.FixtureInfo

import java.text.SimpleDateFormat

import laola1.wrc.R

class FixtureAdapter(var items: List<FixtureInfo>, var context: Context, var mHideScore : Boolean) : RecyclerView.Adapter<FixtureItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixtureItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_items, parent, false)
        return FixtureItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: FixtureItemViewHolder, position: Int) {
        // The label is cleared for non-live fixtures because a recycled holder may still show
        // "Live" from an earlier row.
        holder.liveStatus.text =  if (items[position].isLiveFlag())  "Live" else ""
        setTeamNameAndScore(position, holder)

        Glide.with(context).load(items[position].homeTeamImageURL).error(R.drawable.team_placeholder).placeholder(R.drawable.team_placeholder).into(holder.homeTeamIcon)
        Glide.with(context).load(items[position].awayTeamImageURL).error(R.drawable.team_placeholder).placeholder(R.drawable.team_placeholder).into(holder.awayTeamIcon)

        // matchDateTime must match yyyy-MM-dd HH:mm, otherwise parse throws ParseException. The
        // output pattern writes the month as an abbreviation in the device's default locale.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = simpleDateFormat.parse(items[position].matchDateTime)
        val newSimpleDateFormat = SimpleDateFormat("MMM dd HH:mm")

        holder.startTime.text = newSimpleDateFormat.format(date)
    }

    private fun setTeamNameAndScore(position: Int, holder: FixtureItemViewHolder) {
        holder.homeTeamName.text = items[position].homeTeamName
        holder.awayTeamName.text = items[position].awayTeamName
        // Hiding only blanks the text. The colours below are still chosen from the actual scores.
        if (mHideScore) {
            holder.homeScore.text = ""
            holder.awayScore.text = ""
        } else {
            holder.homeScore.text = items[position].homeScore
            holder.awayScore.text = items[position].awayScore
        }
        // The leading team is shown in white, the trailing one dimmed
        if (items[position].homeScore.toInt() > items[position].awayScore.toInt()) {
            holder.homeTeamName.setTextColor(Color.WHITE)
            holder.homeScore.setTextColor(Color.WHITE)
            holder.awayTeamName.setTextColor(Color.parseColor("#1D1D1D"))
            holder.awayScore.setTextColor(Color.parseColor("#1D1D1D"))
        } else if (items[position].homeScore.toInt() < items[position].awayScore.toInt()) {
            holder.homeTeamName.setTextColor(Color.parseColor("#1D1D1D"))
            holder.homeScore.setTextColor(Color.parseColor("#1D1D1D"))
            holder.awayTeamName.setTextColor(Color.WHITE)
            holder.awayScore.setTextColor(Color.WHITE)
        } else {
            // On a tie both sides are white. Each branch sets all four colours because recycled
            // holders keep the colours from their previous row.
            holder.homeTeamName.setTextColor(Color.WHITE)
            holder.homeScore.setTextColor(Color.WHITE)
            holder.awayTeamName.setTextColor(Color.WHITE)
            holder.awayScore.setTextColor(Color.WHITE)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The argument is stored as mHideScore unchanged, so passing true blanks the scores on rows
     * bound after this call.
     */
    fun showScore(show: Boolean) {
            mHideScore = show
    }
}

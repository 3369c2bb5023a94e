/*
 * Shows past matches between two teams in a RecyclerView, one row per PreviousMeetings entry.
 * onCreateViewHolder inflates the row layout, and the holder looks up its text and background
 * views once. onBindViewHolder fills in the texts and then compares the two scores to colour each
 * score box. getScoreBackGround builds a separately coloured GradientDrawable for each box from
 * the win_background layer list, so colouring one box does not recolour another.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.views.models.sports.PreviousMeetings
import laola1.wrc.R

class PreviousMeetingAdapter(var items: List<PreviousMeetings>, var context: Context) : RecyclerView.Adapter<PreviousMeetingAdapter.PreviousMeetingItemViewHolder>() {

    /**
     * Looks up all eight views once, when the row is created, so binding only assigns values. Each
     * id must exist in previous_meeting_items, or a non-null property gets null and construction
     * throws.
     */
    class PreviousMeetingItemViewHolder(var root: View) : RecyclerView.ViewHolder(root) {
        var leagueName: CustomTextView = root.findViewById(R.id.game_type_text)
        var matchDate: CustomTextView = root.findViewById(R.id.game_date_text)
        var homeScoreBackground: View = root.findViewById(R.id.home_score_background)
        var homeScoreText: CustomTextView = root.findViewById(R.id.home_score_text)
        var awayScoreBackground: View = root.findViewById(R.id.away_score_background)
        var awayScoreText: CustomTextView = root.findViewById(R.id.away_score_text)
        var homeTeamName: CustomTextView = root.findViewById(R.id.home_team_name)
        var awayTeamName: CustomTextView = root.findViewById(R.id.away_team_name)
    }

    //  Algorithm to find the background
    // 1. if(home>away) home win away lost
    // 2. if(home<away) home lost away win
    // 3. if(home==away) draw
    override fun onBindViewHolder(holder: PreviousMeetingItemViewHolder, position: Int) {
        holder.leagueName.text = items[position].matchVenue
        holder.matchDate.text = items[position].matchDateTime

        // Scores are shown exactly as given; they are only turned into numbers for the colour
        // comparison below.
        holder.homeScoreText.text = items[position].homeTeamScore
        holder.awayScoreText.text = items[position].awayTeamScore

        holder.homeTeamName.text = items[position].homeTeamDisplayName
        holder.awayTeamName.text = items[position].awayTeamDisplayName


        // Both scores must parse as Int or parseInt throws. For example, "3" against "1" makes
        // home green and away red, "1" against "3" reverses that, and "2" against "2" falls to the
        // else branch and makes both blue.
        if (Integer.parseInt(items[position].homeTeamScore) > Integer.parseInt(items[position].awayTeamScore)) {
            holder.homeScoreBackground.background = getScoreBackGround(Color.GREEN)
            holder.awayScoreBackground.background = getScoreBackGround(Color.RED)
        } else if (Integer.parseInt(items[position].homeTeamScore) < Integer.parseInt(items[position].awayTeamScore)) {
            holder.homeScoreBackground.background = getScoreBackGround(Color.RED)
            holder.awayScoreBackground.background = getScoreBackGround(Color.GREEN)
        } else {
            holder.homeScoreBackground.background = getScoreBackGround(Color.BLUE)
            holder.awayScoreBackground.background = getScoreBackGround(Color.BLUE)
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviousMeetingItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.previous_meeting_items, parent, false)
        return PreviousMeetingItemViewHolder(view)
    }


    private fun getScoreBackGround(color: Int): GradientDrawable {
        // A new drawable is loaded on each call. mutate() gives this layer its own state, so
        // setColor does not change other views that load the same resource.
        val drawable = ResourcesCompat.getDrawable(CreateApp.getsInstance().applicationContext.resources, R.drawable.win_background, null) as LayerDrawable?
        val gradientDrawable = drawable?.findDrawableByLayerId(R.id.gradientDrawble)?.mutate() as GradientDrawable
        gradientDrawable.setColor(color)
        // Only the gradient layer is returned and set as the background, so the other layers of
        // win_background are not drawn for the box.
        return gradientDrawable
    }
}

/*
 * Caches the child views of one fixture row so that an adapter can fill in the start time, live
 * status, each team's icon, name, score and set score, and the score time without searching the
 * view tree on every bind.
 */
package com.syrabex.create.mvvm.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.views.views.ThemableImageView
import laola1.wrc.R

class FixtureItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    var root: View
    var startTime: CustomTextView
    var liveStatus: CustomTextView
    var homeTeamIcon: ThemableImageView
    var homeTeamName: CustomTextView
    var homeScore: CustomTextView
    var homeSetScore: CustomTextView
    var awayTeamIcon: ThemableImageView
    var awayTeamName: CustomTextView
    var awayScore: CustomTextView
    var awaySetScore: CustomTextView
    var scoreTime: CustomTextView

    /**
     * Each lookup runs once per holder, when the row is created, and the row layout is expected to
     * contain every id used here.
     */
    init {
        this.root = root
        startTime = root.findViewById(R.id.start_time)
        liveStatus = root.findViewById(R.id.live_status)
        homeTeamIcon = root.findViewById(R.id.home_team_icon)
        homeTeamName = root.findViewById(R.id.home_team_name)
        homeScore = root.findViewById(R.id.home_score)
        homeSetScore = root.findViewById(R.id.home_set_score)
        awayTeamIcon = root.findViewById(R.id.away_team_icon)
        awayTeamName = root.findViewById(R.id.away_team_name)
        awayScore = root.findViewById(R.id.away_score)
        awaySetScore = root.findViewById(R.id.away_set_score)
        scoreTime = root.findViewById(R.id.score_time)
    }
}

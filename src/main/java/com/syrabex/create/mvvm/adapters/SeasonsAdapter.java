/*
 * Lists seasons as tappable labels and highlights one selected position with the theme's selector
 * colours. The selection is set by index or by matching a season title, and either way every row
 * is rebound. A tap only reports the Season to the listener; the highlight moves only when the
 * caller sets the selection through one of the setters.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.ArrayList;

import laola1.wrc.R;

public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsViewHolder> {
    private ArrayList<Season> seasons;
    private Context context;
    private Theme theme;
    private Integer currentSeasonPos;
    private SeasonsSelectedListener seasonsSelectedListener;


    public SeasonsAdapter(ArrayList<Season> seasons, Theme theme, Integer currentSeasonPos, SeasonsSelectedListener seasonsSelectedListener, Context context) {
        this.seasonsSelectedListener = seasonsSelectedListener;
        this.seasons = seasons;
        this.theme = theme;
        this.context = context;
        this.currentSeasonPos = currentSeasonPos;
    }

    /**
     * This constructor leaves currentSeasonPos null, which getCurrentSeasonPos treats as 0, so the
     * first season starts highlighted.
     */
    public SeasonsAdapter(ArrayList<Season> seasons, Theme theme,  SeasonsSelectedListener seasonsSelectedListener, Context context) {
        this.seasonsSelectedListener = seasonsSelectedListener;
        this.seasons = seasons;
        this.theme = theme;
        this.context = context;

    }


    @Override
    public SeasonsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_season, parent, false);


        return new SeasonsViewHolder(parent, itemView);
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
     * one.
     */
    public void setCurrentSeasonPos(int currentSeasonPos) {
        this.currentSeasonPos = currentSeasonPos;
        notifyDataSetChanged();
    }

    /**
     * The first title that matches ignoring case becomes the selection; with no match, or an empty
     * or null list, the selection stays unchanged.
     */
    public void setCurrentSeason(String currentSeasonYear) {
        if (seasons != null && !seasons.isEmpty()) {
            for (int i = 0; i < seasons.size(); i++) {
                if (seasons.get(i).getTitle().equalsIgnoreCase(currentSeasonYear)) {
                    setCurrentSeasonPos(i);
                    break;
                }
            }
        }
    }

    private int getCurrentSeasonPos() {
        return currentSeasonPos != null ? currentSeasonPos : 0;
    }

    @Override
    public void onBindViewHolder(SeasonsViewHolder holder, final int position) {
        // The label is the localized season message, a space and the season number, e.g. "Season
        // 3" when the message is "Season".
        holder.seasonNo.setText(AppMessages.get("label_details_season") + " " + seasons.get(position).getSeasonNumber());

        // Exactly one row, the selected position, gets the selected colours; every other row is
        // reset to the normal colours, so a recycled row never keeps an old highlight.
        if (position == getCurrentSeasonPos()) {
            holder.itemView.setBackgroundColor(ThemeEngine.getColor(theme.getCompositeStyle().getSelectorStyle().getSelected().getBackgroundColor().getCode()));
            holder.seasonNo.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
        } else {
            holder.itemView.setBackgroundColor(ThemeEngine.getColor(theme.getCompositeStyle().getSelectorStyle().getNormal().getBackgroundColor().getCode()));
            holder.seasonNo.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
        }

        // The listener keeps the position from bind time and passes on that Season object; tapping
        // does not change the highlight itself.
        holder.seasonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seasonsSelectedListener.onSeasonsSelected(seasons.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    public interface SeasonsSelectedListener {
        void onSeasonsSelected(Season season);
    }
}

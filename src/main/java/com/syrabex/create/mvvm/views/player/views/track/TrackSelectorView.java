/*
 * Shows a grid of selectable quality tracks with a close button, coloured from a page theme.
 * setTrackInfo reorders the given tracks, stores the callback and the current track's text, then
 * binds the inflated views and builds one text view per track, placed in table rows of spanCount
 * items. Tapping an unselected item marks it, clears the others and reports the matching track to
 * the callback, while the close button reports only the track type. The item list and the
 * reordered track list share indexes, and the selection callback relies on that.
 */
package com.syrabex.create.mvvm.views.player.views.track;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexFont;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import java.util.ArrayList;
import java.util.Comparator;

import laola1.wrc.R;

public class TrackSelectorView extends FrameLayout {

    private Theme pageTheme = null;
    private CustomTextView tracksTitle;
    private ThemableImageView qualityClose;
    private TableLayout tableLayout;
    /**
     * Number of items per table row; only read when populateTracks builds the rows.
     */
    private int spanCount = 4;
    /**
     * Item views in the same order as trackInfo, so index i in both lists names the same track.
     */
    private ArrayList<CustomTextView> tracksToShow;
    private TrackSelectorCallBack trackSelectorCallBack;
    private TrackInfo trackInfo;
    private Context context;
    /**
     * Tracks are matched to the current one by this text, not by object identity.
     */
    private String currentTrackText;

    public TrackSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrackSelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Portrait gives 3 items per row and every other mode gives 4; the new count only shows once
     * setTrackInfo rebuilds the grid.
     */
    public void setSpanCount(PlayerSize.Mode playerSize) {
        spanCount = playerSize == PlayerSize.Mode.PORTRAIT ? 3 : 4;
        tracksTitle.setGravity(Gravity.START);
    }

    public void setTheme(Theme theme) {
        pageTheme = theme;
    }

    /**
     * Falls back to the static "default_page" theme when none was set, and caches it so later
     * calls skip the lookup.
     */
    private Theme getTheme() {
        if (pageTheme == null) {
            pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        return pageTheme;
    }

    public int getSpanCount() {
        return spanCount;
    }

    private void init() {
        // Inflates the layout with this view as parent; the child views are looked up later, in
        // setViews.
        LayoutInflater.from(getContext()).inflate(R.layout.view_quality_selector, this);
    }

    public void setTrackInfo(TrackInfo trackInfo, TrackSelectorCallBack trackSelectorCallBack, Track currentTrack, Context context) {
        // Move all the non AUTO tracks to sorted list and add back in the end of the list
        TrackInfo noAutoInfo = new TrackInfo(TrackInfo.Type.QUALITY);
        TrackInfo autoInfo = new TrackInfo(TrackInfo.Type.QUALITY);
        // Tracks with a max bitrate of -1 are kept in their given order and go first, ahead of
        // every track that has a real bitrate.
        for (int i = 0; i < trackInfo.size(); i++) {
            if (trackInfo.get(i).getMaxBitrate() == -1) {
                noAutoInfo.add(trackInfo.get(i));
            } else {
                autoInfo.add(trackInfo.get(i));
            }
        }
        autoInfo.sort(new Comparator<Track>() {
            @Override
            public int compare(Track o1, Track o2) {
                // Descending by bitrate: for 1500000 and 3000000 the result is positive, so the
                // 3000000 track comes first.
                return o2.getMaxBitrate() - o1.getMaxBitrate();
            }
        });
        // Final order: the -1 tracks as given, then the rest from highest to lowest bitrate, for
        // example [-1, 3000000, 1500000].
        noAutoInfo.addAll(autoInfo);
        this.trackInfo = noAutoInfo;
        this.trackSelectorCallBack = trackSelectorCallBack;
        // With no current track, the item whose text equals Track.KEY_AUTO starts out selected.
        this.currentTrackText = (currentTrack != null) ? currentTrack.getText() : Track.KEY_AUTO;
        this.context = context;
        // setViews must run before setListeners, because qualityClose is only found inside
        // setViews.
        setViews();
        setListeners();
    }

    private void setViews() {
        tracksTitle = findViewById(R.id.tracksTitle);
        qualityClose = findViewById(R.id.qualityClose);
        View trackSelectorHolder = findViewById(R.id.trackSelectorHolder);
        tableLayout = findViewById(R.id.tableLayout);
        trackSelectorHolder.setBackgroundColor(ThemeEngine.getColor(getTheme().getBody().getBackground().getPrimaryColor().getCode()));

        tintIcon(qualityClose, getTheme().getHeader().getAccent().getPrimaryColor().getCode());

        // Builds the grid from the reordered list, not from the argument passed to setTrackInfo,
        // so the item indexes match this.trackInfo.
        populateTracks(this.trackInfo);
    }

    private void tintIcon(View view, String primaryColor) {
        if (view instanceof ImageView) {
            ((ThemableImageView) view).setTint(ThemeEngine.getColor(primaryColor));
        }
    }

    private void populateTracks(TrackInfo trackInfo) {
        tracksToShow = new ArrayList<>();
        // Clears any earlier grid, so calling setTrackInfo again rebuilds it from scratch.
        tableLayout.removeAllViews();
        int numberOfItemsInRow = this.spanCount;
        int i = 0;// index of the current row
        TableRow tableRow = new TableRow(context);
        tableRow.setGravity(Gravity.START);
        tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        for (int j = 0; j < trackInfo.size(); j++) {
            // A new row starts each time j reaches a multiple of the span count. With a count of 3
            // and 7 tracks, the rows hold items 0 to 2, 3 to 5 and 6.
            if (j == (numberOfItemsInRow * (i + 1))) {
                i += 1;
                tableRow = new TableRow(context);
                tableRow.setGravity(Gravity.START);
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            }
            final CustomTextView tracks = new CustomTextView(context);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int) DisplayUtil.dpToPx(context, 35));
            layoutParams.setMargins((int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10));
            tracks.setGravity(Gravity.CENTER);
            tracks.setMaxLines(1);
            tracks.setFont(SyrabexFont.GENERIC_FONT_MEDIUM);
            tracks.setEllipsize(TextUtils.TruncateAt.END);
            tracks.setMinimumWidth((int) context.getResources().getDimension(R.dimen.player_track_selector_item_min_width));
            tracks.setPadding((int) DisplayUtil.dpToPx(context, 16), (int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 16), (int) DisplayUtil.dpToPx(context, 5));
            tracks.setLayoutParams(layoutParams);
            tracks.setBackgroundColor(Color.WHITE);
            tracks.setText(trackInfo.get(j).getText());
            tracks.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
            tracks.setSelector(getTheme().getCompositeStyle().getSelectorStyle());
            // Any item whose text equals the current text starts out selected, so duplicate texts
            // would preselect several items. A null text never matches.
            if (trackInfo.get(j).getText() != null && trackInfo.get(j).getText().equals(currentTrackText)) {
                tracks.setSelected(true);
                tracks.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
            }
            // Taps on an item that is already selected do nothing, so choosing the current track
            // fires no callback.
            tracks.setOnClickListener(view -> {
                if (!tracks.isSelected()) {
                    tracks.setSelected(true);
                    tracks.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
                    updateOtherTracksToNotSelected(tracks);
                }
            });
            tracksToShow.add(tracks);
            tableRow.addView(tracks);
            // The same row is added once for each of its items; detaching it first avoids
            // Android's error for adding a view that already has a parent, so each row ends up in
            // the table once and in order.
            if (tableRow.getParent() != null) {
                ((ViewGroup) tableRow.getParent()).removeView(tableRow);
            }
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
        // The title is set even when there are no tracks and the table stays empty.
        tracksTitle.setText(AppMessages.get("player_quality_selector"));
        tracksTitle.setTextColor(getTheme().getHeader().getText().getPrimaryColor());
    }

    private void setListeners() {
        // The close button reports only the track type, with no track chosen.
        qualityClose.setOnClickListener(view -> trackSelectorCallBack.onCloseClicked(trackInfo.getTrackType()));
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    /**
     * Resets every other item to the normal text colour and, at the tapped item's index, sends the
     * track at the same index in trackInfo to the callback.
     */
    private void updateOtherTracksToNotSelected(CustomTextView selected) {
        for (int i = 0; i < tracksToShow.size(); i++) {
            if (tracksToShow.get(i) != selected) {
                tracksToShow.get(i).setSelected(false);
                tracksToShow.get(i).setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
            } else {
                trackSelectorCallBack.onTrackSelected(trackInfo.get(i), trackInfo.getTrackType());
            }
        }
    }


}

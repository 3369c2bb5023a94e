/*
 * Builds the subtitle-track picker panel for the player: it inflates the same selector layout as
 * the audio picker, adds one themed, tappable label per TrackInfo entry to a table, and highlights
 * the entry matching the stored player subtitle preference. setTrackInfo is the entry point; it
 * calls setViews, which finds child views, colours them from the theme and calls populateTracks,
 * then wires the close button. A tap selects one label, deselects all others kept in tracksToShow
 * and passes the matching entry to TrackSelectorCallBack. Theme and orientation are read during
 * the build, so they must be set before setTrackInfo.
 */
package com.syrabex.create.mvvm.views.player.views.track;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexFont;
import com.syrabex.create.helpers.PreferencesHelper;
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

import laola1.wrc.R;

public class SubtitleSelectorView extends FrameLayout {

    private CustomTextView title;
    private View selectorSeparator;
    private ThemableImageView close;
    private TableLayout tableLayout;
    private TableRow tableRow;
    private TrackInfo trackInfo;
    private Context context;
    private TrackSelectorCallBack trackSelectorCallback;
    /**
     * Labels per table row; setSpanCount restores 5, and vertical mode drops it to 1 during
     * population.
     */
    private int spanCount = 5;
    private String currentTrackText;
    /**
     * Null until setTheme is called or getTheme loads and keeps the default page theme.
     */
    private Theme pageTheme = null;
    private CustomTextView subtitlesLabel;
    private View subtitleSelectorHolder;
    private LinearLayout llView;
    private LinearLayout subtitleLayout;
    private Boolean isVertical = false;
    private Boolean castSubtitle = false;
    /**
     * Holds the labels in TrackInfo order, so a tapped label's index is also the index of its
     * track.
     */
    private ArrayList<CustomTextView> tracksToShow;
    /**
     * Set once a label is preselected so no later label is preselected too; nothing in this class
     * sets it back to false.
     */
    private boolean isSelected = false;

    public SubtitleSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubtitleSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation only; child lookups and theming wait until setTrackInfo.
     */
    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_subtitle_selector, this);
    }

    /**
     * Stores its inputs and builds the panel immediately, so call setTheme and setVertical
     * beforehand; labels are created with the context given here.
     */
    public void setTrackInfo(TrackInfo trackInfo, TrackSelectorCallBack trackSelectorCallback, Track currentTrackText, Context context) {
        this.trackInfo = trackInfo;
        this.trackSelectorCallback = trackSelectorCallback;
        // A missing current track is stored as Track.KEY_SUBTITLE_OFF.
        this.currentTrackText = currentTrackText == null ? Track.KEY_SUBTITLE_OFF : currentTrackText.getText();
        this.context = context;
        setViews();
        setListeners();
    }

    public void setTheme(Theme theme) {
        this.pageTheme = theme;
    }

    /**
     * title is assigned in setViews, so calling this before setTrackInfo reaches a null field;
     * both modes use start gravity, and spanCount set here only matters for a later population.
     */
    public void setSpanCount(PlayerSize.Mode currentPlayerSize) {
        spanCount = 5;
        if (currentPlayerSize == PlayerSize.Mode.PORTRAIT) {
            title.setGravity(Gravity.START);
        } else {
            title.setGravity(Gravity.START);
        }
    }

    private void setViews() {
        title = findViewById(R.id.selector_title);
        selectorSeparator = findViewById(R.id.selector_separator);
        close = findViewById(R.id.selector_close);
        tableLayout = findViewById(R.id.selector_table_layout);
        subtitlesLabel = findViewById(R.id.subtitles_label);
        subtitleSelectorHolder = findViewById(R.id.subtitleSelectorHolder);
        llView = findViewById(R.id.ll_view);
        subtitleLayout = findViewById(R.id.subtitle_layout);
        // All colours here come from getTheme, so a theme set after this point does not recolour
        // the panel.
        subtitleSelectorHolder.setBackgroundColor(ThemeEngine.getColor(getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        tintIcon(close, getTheme().getHeader().getAccent().getPrimaryColor().getCode());
        title.setText(AppMessages.get("label_player_language_options"));
        subtitlesLabel.setText(AppMessages.get("label_player_subtitles"));
        title.setTextColor(getTheme().getHeader().getText().getPrimaryColor());
        // Runs after the lookups above because it adds rows to tableLayout and may change
        // subtitleLayout.
        populateTracks(trackInfo);
    }

    private void setListeners() {
        // Reports only the track type to the callback when close is tapped.
        close.setOnClickListener((v) -> trackSelectorCallback.onCloseClicked(trackInfo.getTrackType()));
    }

    /**
     * Creates one label per track, puts spanCount labels in each TableRow and adds the rows to
     * tableLayout in order.
     */
    private void populateTracks(TrackInfo trackInfo) {
        tracksToShow = new ArrayList<>();
        tableRow = new TableRow(context);
        tableRow.setGravity(Gravity.CENTER);
        tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        int row = 0;
        for (int i = 0; i < trackInfo.size(); i++) {
            // With spanCount 5 and 7 tracks, a second row starts at i = 5, giving rows of 5 and 2.
            if (i == spanCount * (row + 1)) {
                tableRow = new TableRow(context);
                tableRow.setGravity(Gravity.CENTER);
                if (isVertical) {
                    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                } else {
                    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                }
                row++;
            }
            CustomTextView view = new CustomTextView(context);
            TableRow.LayoutParams params = new TableRow.LayoutParams();
            if (isVertical) {
                    // Setting spanCount to 1 here makes the row check start a new row at i = 1, 2
                    // and so on, so each 230dp-wide label sits in its own row and the subtitle
                    // layout stacks vertically.
                    spanCount = 1;
                    subtitleLayout.setOrientation(LinearLayout.VERTICAL);
                    subtitleLayout.setLayoutParams(new LinearLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    params = new TableRow.LayoutParams((int) DisplayUtil.dpToPx(context, 230), (int) DisplayUtil.dpToPx(context, 35));
            } else {
                params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int) DisplayUtil.dpToPx(context, 35));
            }
            params.setMargins((int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10));
            view.setGravity(Gravity.CENTER);
            view.setMinimumWidth((int) context.getResources().getDimension(R.dimen.player_track_selector_item_min_width));
            view.setPadding((int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 5),
                    (int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 5));
            view.setLayoutParams(params);
            view.setFont(SyrabexFont.GENERIC_FONT_MEDIUM);

            // Empty or whitespace-only text is labelled with the "subtitle_un" message.
            if (null != trackInfo.get(i).getText() && "".equalsIgnoreCase(trackInfo.get(i).getText().trim())) {
                view.setText(AppMessages.get("subtitle_un"));
            } else {
                // Text "fr" is looked up as "subtitle_fr"; when the lookup returns that key
                // unchanged, the plain "fr" message is shown instead.
                if (AppMessages.get("subtitle_" + trackInfo.get(i).getText())
                        .equalsIgnoreCase("subtitle_" + trackInfo.get(i).getText())) {
                    view.setText(AppMessages.get(trackInfo.get(i).getText()));
                } else {
                    view.setText(AppMessages.get("subtitle_" + trackInfo.get(i).getText()));
                }
            }
            view.setTextColor(getTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor());
            view.setGravity(Gravity.CENTER);
            view.setSelector(getTheme().getCompositeStyle().getSelectorStyle());
            PreferencesHelper preferencesHelper = new PreferencesHelper();
            // Preselects the first label whose text equals the stored player subtitle, ignoring
            // case.
            if (preferencesHelper.getCurrentPlayerSubtitle().equalsIgnoreCase(trackInfo.get(i).getText()) && !isSelected) {
                view.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
                view.setSelected(true);
                isSelected = true;
            }
            // A tap on the selected label does nothing, so the callback is not sent again for the
            // same choice.
            view.setOnClickListener((v) -> {
                if (!view.isSelected()) {
                    view.setSelected(true);
                    view.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
                    updateOtherTracksToNotSelected(view);
                }
            });

            // If the preference matched nothing, a label whose text exactly equals the message
            // found by looking up the "label_player_off" message starts selected.
            if (AppMessages.get(AppMessages.get("label_player_off")).equals(trackInfo.get(i).getText()) && !isSelected) {
                view.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
                view.setSelected(true);
                isSelected = true;
            }

            tracksToShow.add(view);
            tableRow.addView(view);

            // Each label causes the current row to be removed and re-added at the end of the
            // table, which leaves every row attached once and in creation order.
            if (null != tableRow.getParent()) {
                ((ViewGroup) tableRow.getParent()).removeView(tableRow);
            }
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        }
    }

    public TrackInfo getTrackInfo() {
        return this.trackInfo;
    }

    /**
     * Loads the "default_page" theme once and reuses it afterwards.
     */
    private Theme getTheme() {
        if (pageTheme != null) {
            return pageTheme;
        } else {
            pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        return pageTheme;
    }

    /**
     * Views that are not ImageViews are left untinted.
     */
    private void tintIcon(View view, String color) {
        if (view instanceof ImageView) {
            ((ThemableImageView) view).setTint(ThemeEngine.getColor(color));
        }
    }

    /**
     * Every label except the tapped one goes back to the normal colour; for the tapped one, the
     * track at the same index and the track type go to the callback.
     */
    private void updateOtherTracksToNotSelected(CustomTextView selectedView) {
        for (int i = 0; i < tracksToShow.size(); i++) {
            if (tracksToShow.get(i) != selectedView) {
                tracksToShow.get(i).setSelected(false);
                tracksToShow.get(i).setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
            } else {
                trackSelectorCallback.onTrackSelected(trackInfo.get(i), trackInfo.getTrackType());
            }
        }
    }

    public Boolean getVertical() {
        return isVertical;
    }

    public void setVertical(Boolean vertical) {
        this.isVertical = vertical;
    }

    public void isCast(Boolean isCast) {
    }

    /**
     * Before setTrackInfo the separator is still null, so only the flag is kept; afterwards its
     * top margin is set to cast_subtitle_height_margin and layout is requested.
     */
    public void setIsChromeCast(Boolean isCast) {
        this.castSubtitle = isCast;
        if (selectorSeparator != null) {
            MarginLayoutParams mlp = (MarginLayoutParams) selectorSeparator.getLayoutParams();
            mlp.setMargins(0, (int) getResources().getDimension(R.dimen.cast_subtitle_height_margin), 0, 0);
            selectorSeparator.requestLayout();
        }
    }

}

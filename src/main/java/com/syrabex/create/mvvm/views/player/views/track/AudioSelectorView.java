/*
 * Builds the audio-track picker panel for the player: it inflates a shared selector layout, fills
 * a table with one themed, tappable label per entry in a TrackInfo, and highlights the entry
 * matching the stored player audio preference. setTrackInfo is the entry point; it runs setViews,
 * which looks up child views, applies theme colours and calls populateTracks, and then wires the
 * close button. Tapping a label marks it selected, clears every other label in tracksToShow and
 * reports the tapped entry through TrackSelectorCallBack. Theme and orientation are read during
 * that build, so they must be set before setTrackInfo.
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

public class AudioSelectorView extends FrameLayout {

    private CustomTextView title;
    private View selectorSeparator;
    private ThemableImageView close;
    private TableLayout tableLayout;
    private TableRow tableRow;
    private TrackInfo trackInfo;
    private Context context;
    private TrackSelectorCallBack trackSelectorCallback;
    /**
     * Number of labels per table row before a new row is started; setSpanCount puts it back to 5
     * and vertical mode forces it to 1 while tracks are populated.
     */
    private int spanCount = 5;
    private String currentTrackText;
    /**
     * Stays null until setTheme is called or getTheme first loads the default page theme.
     */
    private Theme pageTheme = null;
    private CustomTextView subtitlesLabel;
    private View subtitleSelectorHolder;
    private LinearLayout llView;
    private LinearLayout subtitleLayout;
    private Boolean isVertical = false;
    private Boolean castSubtitle = false;
    /**
     * Labels in the same order as the TrackInfo entries, so index i here maps to trackInfo.get(i)
     * when a tap is reported.
     */
    private ArrayList<CustomTextView> tracksToShow;
    /**
     * Becomes true once one label has been preselected, so at most one label starts highlighted;
     * nothing in this class clears it.
     */
    private boolean isSelected = false;

    public AudioSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only inflates the layout into this frame; child views are not looked up until setTrackInfo
     * runs setViews.
     */
    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_subtitle_selector, this);
    }

    /**
     * Builds the whole panel at once, so setTheme and setVertical must be called first to affect
     * colours and layout; the given context is used to create every label.
     */
    public void setTrackInfo(TrackInfo trackInfo, TrackSelectorCallBack trackSelectorCallback, Track currentTrackText, Context context) {
        this.trackInfo = trackInfo;
        this.trackSelectorCallback = trackSelectorCallback;
        // With no current track, "en" is stored as the current track text.
        this.currentTrackText = currentTrackText == null ? "en" : currentTrackText.getText();
        this.context = context;
        setViews();
        setListeners();
    }

    public void setTheme(Theme theme) {
        this.pageTheme = theme;
    }

    /**
     * The title field is only assigned inside setViews, so this must run after setTrackInfo;
     * either mode gives the title start gravity, and the reset span count only affects tracks
     * populated later.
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
        // Background, close-icon tint and title colour all come from getTheme, which falls back to
        // the default page theme.
        subtitleSelectorHolder.setBackgroundColor(ThemeEngine.getColor(getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        tintIcon(close, getTheme().getHeader().getAccent().getPrimaryColor().getCode());
        title.setText(AppMessages.get("label_player_language_options"));
        subtitlesLabel.setText(AppMessages.get("label_player_subtitles"));
        title.setTextColor(getTheme().getHeader().getText().getPrimaryColor());
        // Populating runs last because it needs tableLayout and subtitleLayout found above.
        populateTracks(trackInfo);
    }

    private void setListeners() {
        // The close tap only reports the track type; hiding the panel is left to the callback.
        close.setOnClickListener((v) -> trackSelectorCallback.onCloseClicked(trackInfo.getTrackType()));
    }

    /**
     * Builds one label per TrackInfo entry, grouping them into TableRows of spanCount labels and
     * adding each row to tableLayout.
     */
    private void populateTracks(TrackInfo trackInfo) {
        tracksToShow = new ArrayList<>();
        tableRow = new TableRow(context);
        tableRow.setGravity(Gravity.CENTER);
        tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        int row = 0;
        for (int i = 0; i < trackInfo.size(); i++) {
            // With spanCount 5, new rows begin at i = 5, 10, 15, so 12 tracks give rows of 5, 5
            // and 2.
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
                // Vertical mode sets spanCount to 1 after the first row check, so new rows begin
                // at i = 1, 2, 3 and every label gets its own fixed 230dp-wide row.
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

            // A blank or whitespace-only track text is shown with the "audio_un" message.
            if (null != trackInfo.get(i).getText() && "".equalsIgnoreCase(trackInfo.get(i).getText().trim())) {
                view.setText(AppMessages.get("audio_un"));
            } else {
                // For text "de" the key "audio_de" is looked up; if the lookup returns that same
                // key, the raw "de" is looked up instead, otherwise the "audio_de" message is
                // shown.
                if (AppMessages.get("audio_" + trackInfo.get(i).getText())
                        .equalsIgnoreCase("audio_" + trackInfo.get(i).getText())) {
                    view.setText(AppMessages.get(trackInfo.get(i).getText()));
                } else {
                    view.setText(AppMessages.get("audio_" + trackInfo.get(i).getText()));
                }
            }
            view.setTextColor(getTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor());
            view.setGravity(Gravity.CENTER);
            view.setSelector(getTheme().getCompositeStyle().getSelectorStyle());
            PreferencesHelper preferencesHelper = new PreferencesHelper();
            // The first label whose text equals the stored player audio, ignoring case, starts
            // selected and in the selected text colour.
            if (preferencesHelper.getCurrentPlayerAudio().equalsIgnoreCase(trackInfo.get(i).getText()) && !isSelected) {
                view.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
                view.setSelected(true);
                isSelected = true;
            }
            // Taps on an already selected label are ignored, so the callback fires only when the
            // choice changes.
            view.setOnClickListener((v) -> {
                if (!view.isSelected()) {
                    view.setSelected(true);
                    view.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
                    updateOtherTracksToNotSelected(view);
                }
            });
            // A second preselection check against a message found through a nested lookup; it
            // applies only if no label matched the preference.
            if (AppMessages.get(AppMessages.get("audio_")).equals(trackInfo.get(i).getText()) && !isSelected) {
                view.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
                view.setSelected(true);
                isSelected = true;
            }

            tracksToShow.add(view);
            tableRow.addView(view);

            // The current row is detached and re-added after every label, so each row is attached
            // once, at the end of the table, and rows keep their order.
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
     * Caches the default page theme in pageTheme on first use, so later setTheme calls replace it.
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
     * Tinting is skipped for views that are not ImageViews.
     */
    private void tintIcon(View view, String color) {
        if (view instanceof ImageView) {
            ((ThemableImageView) view).setTint(ThemeEngine.getColor(color));
        }
    }

    /**
     * Resets every other label to the normal text colour and sends the TrackInfo entry at the
     * tapped label's index to the callback, with the track type.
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
     * The separator is only found in setViews, so before setTrackInfo this only stores the flag;
     * afterwards it gives the separator a top margin from cast_subtitle_height_margin.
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

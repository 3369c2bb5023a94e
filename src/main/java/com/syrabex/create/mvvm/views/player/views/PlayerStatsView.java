/*
 * Shows a debug panel of player statistics. setPlayerStats stores each PlayerStatsObj and, while
 * the panel is visible, renders it as bold key/value HTML lines in three text views. A more-info
 * overlay inside the panel is opened and closed by its own buttons. onBackPressed closes that
 * overlay first and the whole panel on the next press. The copy button puts the stored stats'
 * pretty string on the clipboard, so it reflects the last stats passed in, even those that arrived
 * while the panel was hidden.
 */
package com.syrabex.create.mvvm.views.player.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.views.player.models.PlayerStatsObj;

import java.util.HashMap;
import java.util.Set;

import laola1.wrc.R;

/**
 * View displays playback, track and additional stats of the player.
 * {@link #setPlayerStats(PlayerStatsObj)} stores the stats and refreshes the text only while the view is visible.
 */
public class PlayerStatsView extends ConstraintLayout {

    /**
     * Holds the latest stats, stored even while the panel is hidden so that copyStats uses them;
     * null until the first setPlayerStats call.
     */
    private PlayerStatsObj playerStatsObj;
    private TextView statsTracksTextView;
    private TextView statsPlaybackTextView;
    private TextView moreInfoTextView;
    private View moreInfoLayout;

    public PlayerStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlayerStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_player_stats, this, true);
        moreInfoLayout = findViewById(R.id.statsMoreLayout);
        moreInfoTextView = findViewById(R.id.moreInfoTextView);
        statsTracksTextView = findViewById(R.id.statsTracks);
        statsPlaybackTextView = findViewById(R.id.statsPlayback);

        // Close and more-info only toggle the detail overlay; the panel itself is hidden through
        // onBackPressed.
        findViewById(R.id.closeBtn).setOnClickListener(v -> moreInfoLayout.setVisibility(View.GONE));
        findViewById(R.id.statsMoreInfo).setOnClickListener(v -> moreInfoLayout.setVisibility(View.VISIBLE));
        findViewById(R.id.statsCopy).setOnClickListener(v -> copyStats());

    }

    /**
     * Gets the clipboard service through the application instance. Any exception, including a null
     * playerStatsObj before stats arrive, is swallowed, so the copy silently does nothing and no
     * toast appears.
     */
    private void copyStats() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) CreateApp.getsInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null) return;
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", playerStatsObj.getPrettyString()));
            Toast.makeText(getContext(), "Stats copied to clipboard", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Produces one HTML line, for example ("Audio", "stereo") gives "<b>Audio</b>: stereo<br>".
     * The value is inserted as-is, so a null becomes "null" and any markup in it is interpreted by
     * Html.fromHtml.
     */
    private String getKeyValuePair(String key, String value) {
        return "<b>" + key + "</b>" + ": " + value + "<br>";
    }

    /**
     * Returns true when the panel is already gone, so the caller can handle back itself. Otherwise
     * the press is consumed (false): the first press closes the more-info overlay if it is open,
     * and the next one hides the panel.
     */
    public boolean onBackPressed() {
        if (getVisibility() == GONE) {
            return true;
        }
        if (moreInfoLayout.getVisibility() != GONE) {
            moreInfoLayout.setVisibility(View.GONE);
        } else {
            setVisibility(GONE);
        }
        return false;
    }

    public void setPlayerStats(PlayerStatsObj playerStats) {
        this.playerStatsObj = playerStats;
        // Hidden panels skip rendering, so the text only catches up on the first call after the
        // panel becomes visible.
        if (getVisibility() != View.VISIBLE) return;
        // HashMap iteration order is not defined, so the order of the more-info lines can differ
        // between calls.
        HashMap<String, String> moreInfoHashMap = playerStats.getMoreInfoMap();
        if (moreInfoTextView != null) {
            StringBuilder moreInfoStringBuilder = new StringBuilder();
            Set<String> keySet = moreInfoHashMap.keySet();
            for (String key : keySet) {
                moreInfoStringBuilder.append(getKeyValuePair(key, moreInfoHashMap.get(key)));
            }
            moreInfoTextView.setText(Html.fromHtml(moreInfoStringBuilder.toString()));
        }

        StringBuilder moreInfoStringBuilder = new StringBuilder();
        Set<String> keySet = moreInfoHashMap.keySet();
        for (String key : keySet) {
            moreInfoStringBuilder.append(key).append(":").append(moreInfoHashMap.get(key)).append(",").append("\n");
        }
        if (statsPlaybackTextView != null) {
            // Bandwidth and mean video bitrate are formatted through PlayerStatsObj.getMbps; the
            // other numbers are printed with String.valueOf.
            String text = getKeyValuePair("Current Bandwidth", PlayerStatsObj.getMbps(playerStats.currentBandwidth)) +
                    getKeyValuePair("Dropped Frames Rate", String.valueOf(playerStats.droppedFramesRate)) +
                    getKeyValuePair("Total Dropped Frames", String.valueOf(playerStats.totalDroppedFrames)) +
                    getKeyValuePair("Rebuffer Rate", String.valueOf(playerStats.rebufferRate)) +
                    getKeyValuePair("Mean Video Bitrate", PlayerStatsObj.getMbps(playerStats.meanVideoFormatBitrate)) +
                    getKeyValuePair("Buffered Percentage", String.valueOf(playerStats.bufferedPercentage)) +
                    getKeyValuePair("Total Buffered Duration", String.valueOf(playerStats.totalBufferedDuration)) +
                    getKeyValuePair("Fatal Error Count", String.valueOf(playerStats.fatalErrorCount)) +
                    getKeyValuePair("Non-fatal Error Count", String.valueOf(playerStats.nonFatalErrorCount));
            statsPlaybackTextView.setText(Html.fromHtml(text));
        }

        if (statsTracksTextView != null) {
            // The bare "<br>" adds a blank line between the track group and the device, state and
            // source group.
            String text = getKeyValuePair("Video", playerStats.videoTrackInfo) +
                    getKeyValuePair("Audio", playerStats.audioTrackInfo) +
                    getKeyValuePair("Text", playerStats.textTrackInfo) +
                    getKeyValuePair("Track History", String.valueOf(playerStats.trackHistory)) +
                    "<br>" +
                    getKeyValuePair("Screen Size", playerStats.deviceWidth + "x" + playerStats.deviceHeight) +
                    getKeyValuePair("Player State", playerStats.playerState) +
                    getKeyValuePair("Network Status", playerStats.networkStatus) +
                    getKeyValuePair("Source", playerStats.playbackSource);
            statsTracksTextView.setText(Html.fromHtml(text));
        }
    }
}

/*
 * Hosts the app-wide player view kept in CreateApp in a full-screen landscape container and moves
 * it into picture-in-picture when the user leaves. onStart reattaches the shared view here after a
 * short delay, onUserLeaveHint enters picture-in-picture at 16:9, and the mode-change callback
 * forwards the mode to the player. Closing the picture-in-picture window or pressing back tells
 * the player it was closed and clears the shared reference, so later callbacks skip the player.
 * The screen stays on from onCreate until onDestroy.
 */
package com.syrabex.create.mvvm.views.activities;

import android.app.PictureInPictureParams;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.player.chromecast.CastActivity;

import laola1.wrc.R;

public class PipScreenActivity extends CastActivity {

    private FrameLayout onNowAndNextPlayer = null;
    private View rootView= null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pip_screen);

        onNowAndNextPlayer = findViewById(R.id.onNowAndNextPlayer);
        rootView = findViewById(R.id.root_view);
        // Both containers stay hidden until the delayed attach in onStart has put the player
        // inside them.
        onNowAndNextPlayer.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Without a shared player there is nothing to show, and the delayed attach is never
        // scheduled.
        if (CreateApp.getPlayerFragment() == null) { return; }

        CreateApp.getPlayerFragment().setContext(this);

        // Runs 500 ms later on the main thread's looper; everything is checked again because the
        // activity or the shared player may have changed in the meantime.
        new Handler().postDelayed(() -> {

            if (onNowAndNextPlayer == null || rootView == null || CreateApp.getPlayerFragment() == null) {
                return;
            }

            // A view can have only one parent, so it is detached from its previous container
            // first; addView would throw otherwise.
            if (CreateApp.getPlayerFragment().getParent() != null) {
                ((ViewGroup) CreateApp.getPlayerFragment().getParent()).removeView(CreateApp.getPlayerFragment());
            }
            onNowAndNextPlayer.addView(CreateApp.getPlayerFragment());
            CreateApp.getPlayerFragment().onUserHintLeave();
            rootView.setVisibility(View.VISIBLE);
            onNowAndNextPlayer.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            CreateApp.getPlayerFragment().getPlayerInterface().switchPlayerSizeMode(PlayerSize.Mode.FULLSCREEN);
            CreateApp.getPlayerFragment().hideController();

        },500);

    }

    @Override
    protected boolean performOrientationEnforcement() {
        // Answers false to the base class's orientation hook, leaving this screen on the landscape
        // orientation set in onStart.
        return false;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {

        // CREATED means the activity is stopped, not merely paused; this is taken as the
        // picture-in-picture window being closed, so the task ends and the shared player is
        // released. After that the shared reference is null, so the updatePipChanges calls below
        // do nothing.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            finishAndRemoveTask();
            if (CreateApp.getPlayerFragment() != null) {
                CreateApp.getPlayerFragment().pipPlayerClosed();
            }
            Log.e("pipip", "onPictureInPictureModeChanged: ");
            CreateApp.setPlayerFragment(null);
        }

        if (isInPictureInPictureMode) {
            if (CreateApp.getPlayerFragment() != null) {
                CreateApp.getPlayerFragment().updatePipChanges(true);
            }
        } else {
            if (CreateApp.getPlayerFragment() != null) {
                CreateApp.getPlayerFragment().updatePipChanges(false);
            }
        }

        Log.e("pipip","onPictureInPictureModeChangedout ");
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    @Override
    protected void onDestroy() {
        Log.e("pipip","ondestroy: ");
        super.onDestroy();
        // Removes the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onUserLeaveHint() {
        if (CreateApp.getPlayerFragment() != null) {
            CreateApp.getPlayerFragment().onUserHintLeave();
        }
        // Leaving the app, for example with the home key, shrinks the player into a 16:9
        // picture-in-picture window instead of stopping it.
        Rational rational = new Rational(16, 9);
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        builder.setAspectRatio(rational);
        enterPictureInPictureMode(builder.build());
    }

    public void removePlayerView() {
        // Empties the container only while a shared player is registered.
        if (onNowAndNextPlayer != null && CreateApp.getPlayerFragment() != null) {
            onNowAndNextPlayer.removeAllViews();
        }
    }

    @Override
    public void onBackPressed() {
        if (CreateApp.getPlayerFragment() != null) {
            CreateApp.getPlayerFragment().pipPlayerClosed();
        }
        Log.e("pipip","onBackPressed: ");
        // Cleared before finishing, so later checks of CreateApp find no player.
        CreateApp.setPlayerFragment(null);
        super.onBackPressed();
    }

}

/*
 * Shows a full-screen, non-cancelable loading dialog that plays a looping Lottie loader over a
 * semi-transparent overlay and colors the status bar from the default page theme. The views exist
 * only after onCreate, which Dialog runs during the first show. For that reason both show methods
 * set isCovering before calling super.show, and onCreate then applies it to the overlay. The
 * no-argument show also arms a handler timer that dismisses the dialog, and onDetachedFromWindow
 * cancels that timer.
 */
package com.syrabex.create.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import laola1.wrc.R;

public class ProgressDialog extends FullscreenDialog {

    private View parentView;
    private boolean isCovering = false;
    private LottieAnimationView progressBar;
    private Theme popupTheme;
    private Activity activity;
    /**
     * The handler is created on the constructing thread, so that thread's looper runs the
     * auto-dismiss; keeping a single Runnable instance lets removeCallbacks find a pending post.
     */
    private final Handler handler = new Handler();
    private final Runnable autoDismiss = this::dismiss;

    public ProgressDialog(Activity activity) {
        super(activity, R.style.AppTheme);
        this.activity = activity;
        // Back presses and outside taps cannot close the dialog; only dismiss or the timer can.
        setCancelable(false);
    }

    private void setUpStatusBar(Theme theme) {
        if (theme != null) {
            Window window = getWindow();
            if (window != null) {
                // Clearing translucency and asking the window to draw system bar backgrounds is
                // what lets setStatusBarColor take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ThemeEngine.getColor(theme.getHeader().getBackground().getSecondaryColor().getCode()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress);

        Window window = getWindow();
        if(window != null )
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        parentView = findViewById(R.id.progressParent);
        progressBar = findViewById(R.id.progressBar1);
        if (CreateApp.getsInstance().isTablet()) {
            ViewGroup.LayoutParams params = progressBar.getLayoutParams();
            // Tablets get a fixed 200 by 200 pixel loader instead of the size given in the layout.
            params.height = 200;
            params.width = 200;
            progressBar.setLayoutParams(params);
        }
        setProgressBar();
        if (this.parentView != null) {
            this.parentView.setVisibility(isCovering ? View.VISIBLE : View.GONE);
            // An alpha of 123 out of 255 leaves the overlay background about 48% opaque; this
            // alters the drawable supplied by the layout.
            parentView.getBackground().setAlpha(123);
        }
        setTheme();
    }

    private void setProgressBar() {
        progressBar.setAnimation("loader_animation.json");
        progressBar.setRepeatMode(LottieDrawable.RESTART);
        // A speed of 0.8 plays the animation at 80% of its authored speed.
        progressBar.setSpeed(0.8f);
        progressBar.playAnimation();
    }

    private void setTheme() {
        popupTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        setUpStatusBar(popupTheme);
    }

    @Override
    public void show() {
        // Nothing is shown for a finishing activity, so no window is added to an activity that is
        // going away.
        if (!activity.isFinishing()) {
            isCovering = true;
            if (parentView != null)
                parentView.setVisibility(View.VISIBLE);
            // Dismiss automatically after 30 seconds. An earlier show's timer is replaced.
            handler.removeCallbacks(autoDismiss);
            handler.postDelayed(autoDismiss, 30000L);
            super.show();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The window is gone (dismissed, or removed with its activity), so its timer is dropped.
        handler.removeCallbacks(autoDismiss);
        super.onDetachedFromWindow();
    }

    /**
     * Unlike show(), this variant neither checks whether the activity is finishing nor arms the
     * auto-dismiss timer; passing false hides the overlay and leaves only the loader visible.
     */
    public void show(boolean isCovering) {
        this.isCovering = isCovering;
        if (parentView != null)
            parentView.setVisibility(isCovering ? View.VISIBLE : View.GONE);
        super.show();
    }
}

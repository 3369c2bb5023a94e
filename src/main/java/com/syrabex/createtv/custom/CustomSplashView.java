/*
 * A full-size overlay that plays a looping Lottie animation, either as a splash or as a loading
 * indicator. The constructors inflate view_custom_splash into this view, leave it hidden and cache
 * its child views. playAnimation shows the overlay and picks splash_animation.json or
 * loader_animation.json. setSplashVisible and setLoading both call it and both stop the same way:
 * cancel, hide the animation, then hide the overlay. Once splashEnded is set, setSplashVisible
 * does nothing, while setLoading still works.
 */
package com.syrabex.createtv.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.core.content.ContextCompat;

import laola1.wrc.R;

public final class CustomSplashView extends FrameLayout {
    private View inflatedView;

    private ConstraintLayout rootView;

    private LottieAnimationView splashAnimationView;

    private LinearLayout animationHolder;

    /**
     * When true, setSplashVisible ignores every call. Only setSplashEnded changes it.
     */
    private boolean splashEnded;

    /**
     * Read only on the loader path of playAnimation. setLoading(true, ...) assigns it just before
     * playing.
     */
    private boolean transparentBackground = true;

    public CustomSplashView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout and returns this view itself. So
        // inflatedView is this view, and GONE hides the whole overlay at first. Keep both
        // constructors in step.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_splash, this);
        this.inflatedView = inflate;
        if (inflate != null)
            inflate.setVisibility(View.GONE);
        findViews();
    }

    public CustomSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_splash, this);
        this.inflatedView = inflate;
        if (inflate != null)
            inflate.setVisibility(View.GONE);
        findViews();
    }

    /**
     * Rounds to the nearest pixel. At density 2.625, 250 dp gives 656.25 + 0.5 = 656.75, which
     * casts to 656.
     */
    private final int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(density * dp + 0.5F);
    }

    /**
     * Must run after inflation. An id missing from the layout leaves its field null, and every
     * later use checks for null.
     */
    private final void findViews() {
        if (this.inflatedView != null) {
            View view = this.inflatedView;
            this.splashAnimationView = view != null ? view.findViewById(R.id.splash_animation_view) : null;
            view = this.inflatedView;
            this.rootView = view != null ? view.findViewById(R.id.root_view) : null;
            view = this.inflatedView;
            this.animationHolder = view != null ? view.findViewById(R.id.animation_holder) : null;
        }
    }

    // isTransparent defaults to true when bit 2 of the mask is set.
    public static void setLoadingWithDefaults(CustomSplashView paramCustomSplashView, boolean paramBoolean1, boolean paramBoolean2, int paramInt, Object paramObject) {
        // The one-argument setLoading passes mask 2, so the boolean it passes is always replaced
        // by true.
        if ((paramInt & 0x2) != 0)
            paramBoolean2 = true;
        paramCustomSplashView.setLoading(paramBoolean1, paramBoolean2);
    }

    private final void playAnimation(boolean isSplash) {
        // Makes the overlay visible again, since the constructors and the stop paths leave it
        // GONE.
        setVisibility(View.VISIBLE);
        if (this.splashAnimationView != null) {
            LottieAnimationView lottieAnimationView = this.splashAnimationView;
            if (lottieAnimationView != null)
                lottieAnimationView.setVisibility(View.VISIBLE);
        }
        if (this.splashAnimationView != null) {
            LottieAnimationView lottieAnimationView = this.splashAnimationView;
            if (lottieAnimationView != null)
                lottieAnimationView.setCacheComposition(false);
        }
        // The splash path neither resizes the holder nor touches the backgrounds. They keep
        // whatever the layout or an earlier loader call set.
        if (isSplash) {
            if (this.splashAnimationView != null) {
                LottieAnimationView lottieAnimationView = this.splashAnimationView;
                if (lottieAnimationView != null)
                    lottieAnimationView.setAnimation("splash_animation.json");
            }
        } else {
            // The loader is shrunk to a 250 dp square before its animation is set. The splash path
            // keeps the holder's layout size.
            resizeAnimationHolder();
            if (this.splashAnimationView != null) {
                LottieAnimationView lottieAnimationView = this.splashAnimationView;
                if (lottieAnimationView != null)
                    lottieAnimationView.setAnimation("loader_animation.json");
            }
            // Both the outer view and the root layout get the same colour, so neither layer shows
            // through when transparent or differs when opaque.
            if (this.transparentBackground) {
                View view = this.inflatedView;
                if (view != null)
                    view.setBackgroundColor(Color.TRANSPARENT);
                view = this.rootView;
                if (view != null)
                    view.setBackgroundColor(Color.TRANSPARENT);
            } else {
                View view = this.inflatedView;
                if (view != null)
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_primary));
                view = this.rootView;
                if (view != null)
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_primary));
            }
        }
        if (this.splashAnimationView != null) {
            LottieAnimationView lottieAnimationView = this.splashAnimationView;
            // -1 repeats without end, so the animation runs until a stop path cancels it.
            if (lottieAnimationView != null)
                lottieAnimationView.setRepeatCount(-1);
        }
        if (this.splashAnimationView != null) {
            LottieAnimationView lottieAnimationView = this.splashAnimationView;
            if (lottieAnimationView != null)
                lottieAnimationView.setSpeed(0.8F);
        }
        if (this.splashAnimationView != null) {
            LottieAnimationView lottieAnimationView = this.splashAnimationView;
            if (lottieAnimationView != null)
                lottieAnimationView.playAnimation();
        }
    }

    /**
     * Sets both sides of the holder to 250 dp. If the holder or its layout params are missing,
     * nothing changes.
     */
    public final void resizeAnimationHolder() {
        LinearLayout linearLayout = this.animationHolder;
        ViewGroup.LayoutParams layoutParams = (linearLayout != null) ? linearLayout.getLayoutParams() : null;
        if (layoutParams != null) {
            Context context = getContext();
            layoutParams.height = dpToPx(250.0F, context);
        }
        if (layoutParams != null) {
            Context context = getContext();
            layoutParams.width = dpToPx(250.0F, context);
        }
        LinearLayout linearLayout1 = this.animationHolder;
        if (linearLayout1 != null)
            linearLayout1.setLayoutParams(layoutParams);
    }

    public final void setLoading(boolean isLoading) {
        // Passes false for isTransparent, but mask 2 forces it to true. So this form always shows
        // the loader on a transparent background.
        setLoadingWithDefaults(this, isLoading, false, 2, null);
    }

    public final void setLoading(boolean isLoading, boolean isTransparent) {
        if (isLoading) {
            // Stored before playAnimation, which reads it to choose the background. The stop
            // branch leaves it unchanged.
            this.transparentBackground = isTransparent;
            playAnimation(false);
        } else {
            if (this.splashAnimationView != null) {
                LottieAnimationView lottieAnimationView = this.splashAnimationView;
                if (lottieAnimationView != null)
                    lottieAnimationView.cancelAnimation();
            }
            if (this.splashAnimationView != null) {
                LottieAnimationView lottieAnimationView = this.splashAnimationView;
                if (lottieAnimationView != null)
                    lottieAnimationView.setVisibility(View.GONE);
            }
            setVisibility(View.GONE);
        }
    }

    public final void setSplashVisible(boolean isVisible) {
        // After setSplashEnded(true), neither showing nor hiding happens here, so an overlay
        // started by setLoading stays as it is.
        if (!this.splashEnded)
            if (isVisible) {
                playAnimation(true);
            } else {
                if (this.splashAnimationView != null) {
                    LottieAnimationView lottieAnimationView = this.splashAnimationView;
                    if (lottieAnimationView != null)
                        lottieAnimationView.cancelAnimation();
                }
                if (this.splashAnimationView != null) {
                    LottieAnimationView lottieAnimationView = this.splashAnimationView;
                    if (lottieAnimationView != null)
                        lottieAnimationView.setVisibility(View.GONE);
                }
                setVisibility(View.GONE);
            }
    }

    public final LinearLayout getAnimationHolder() {
        return this.animationHolder;
    }

    /**
     * Per the constructors this is the view itself, unless setView replaced it.
     */
    public final View getView() {
        return this.inflatedView;
    }

    public final ConstraintLayout getRootViewLayout() {
        return this.rootView;
    }

    public final LottieAnimationView getSplashAnimationView() {
        return this.splashAnimationView;
    }

    public final boolean getSplashEnded() {
        return this.splashEnded;
    }

    public final void setAnimationHolder(LinearLayout param1LinearLayout) {
        this.animationHolder = param1LinearLayout;
    }

    /**
     * Replacing views does not rerun findViews. It only changes which view later calls colour,
     * hide or search.
     */
    public final void setView(View param1View) {
        this.inflatedView = param1View;
    }

    /**
     * Only changes which layout playAnimation recolours. Nothing here re-attaches it.
     */
    public final void setRootView(ConstraintLayout param1ConstraintLayout) {
        this.rootView = param1ConstraintLayout;
    }

    public final void setSplashAnimationView(LottieAnimationView param1LottieAnimationView) {
        this.splashAnimationView = param1LottieAnimationView;
    }

    /**
     * Setting true makes every later setSplashVisible call a no-op. It does not hide a splash that
     * is already showing.
     */
    public final void setSplashEnded(boolean param1Boolean) {
        this.splashEnded = param1Boolean;
    }
}

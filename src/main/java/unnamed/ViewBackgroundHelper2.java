/*
 * Manages the tint of one view's background from three sources. One is a tint list derived from
 * the background resource (backgroundTintInfo). Another is the list and mode set through
 * setBackgroundTintList and setBackgroundTintMode (internalTintInfo). The third is the view's own
 * platform background tint. Every setter ends by calling applyBackgroundTint, which picks one
 * source and applies it to the current background with the view's drawable state;
 * loadFromAttributes seeds the resource tint and the platform tint from XML.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;

import java.util.WeakHashMap;

public final class ViewBackgroundHelper2 {
    /**
     * Holds the tint list looked up for backgroundResId; it is null when the resource has none,
     * and applyBackgroundTint consults it last.
     */
    public TintInfo backgroundTintInfo;
    /**
     * -1 means no background resource is recorded; reset restores it.
     */
    public int backgroundResId = -1;
    public final View view;
    public final DrawableManager drawableManager;
    /**
     * Holds the list and mode given to setBackgroundTintList and setBackgroundTintMode, and is
     * what both getters report.
     */
    public TintInfo internalTintInfo;
    /**
     * Scratch object created on first need and reused by every later applyBackgroundTint call.
     */
    public TintInfo tmpBackgroundTintInfo;


    public ViewBackgroundHelper2(View view) {
        this.view = view;
        drawableManager = DrawableManager.getInstance();
    }

    public final void applyBackgroundTint() {
        ColorStateList backgroundTintList;
        PorterDuff.Mode backgroundTintMode;
        View mView = this.view;
        Drawable backgroundDrawable = mView.getBackground();
        if (backgroundDrawable != null) {
            // The platform tint is examined only while a resource tint exists; without one, this
            // branch is skipped entirely.
            if (this.backgroundTintInfo != null) {
                // A tint set directly on the view takes precedence over the internal one
                TintInfo tintInfo = this.tmpBackgroundTintInfo;
                if (tintInfo == null) {
                    tintInfo = new TintInfo();
                    this.tmpBackgroundTintInfo = tintInfo;
                }
                // Fields are cleared first so values from an earlier call never carry over; for
                // example, if the view's tint list was removed since then, mHasTintList stays
                // false.
                tintInfo.mTintList = null;
                tintInfo.mHasTintList = false;
                tintInfo.mTintMode = null;
                tintInfo.mHasTintMode = false;
                WeakHashMap weakHashMap = ViewCompat.a;
                if ((backgroundTintList = mView.getBackgroundTintList()) != null) {
                    tintInfo.mHasTintList = true;
                    tintInfo.mTintList = backgroundTintList;
                }
                if ((backgroundTintMode = mView.getBackgroundTintMode()) != null) {
                    tintInfo.mHasTintMode = true;
                    tintInfo.mTintMode = backgroundTintMode;
                }
                // Only when the view has a tint list or mode does the platform tint win and the
                // method return; with neither, control falls through to internalTintInfo and then
                // to backgroundTintInfo.
                if (tintInfo.mHasTintList || tintInfo.mHasTintMode) {
                    int[] drawableState = mView.getDrawableState();
                    PorterDuff.Mode mode = DrawableManager.DEFAULT_MODE;
                    TintDrawables.applyTint(backgroundDrawable, tintInfo, drawableState);
                    return;
                }
            }
            // After that, internalTintInfo wins over backgroundTintInfo, so a tint set via
            // setBackgroundTintList masks the resource tint.
            TintInfo tintInfo2 = this.internalTintInfo;
            if (tintInfo2 != null) {
                int[] drawableState = mView.getDrawableState();
                PorterDuff.Mode mode = DrawableManager.DEFAULT_MODE;
                TintDrawables.applyTint(backgroundDrawable, tintInfo2, drawableState);
            } else {
                TintInfo tintInfo3 = this.backgroundTintInfo;
                if (tintInfo3 != null) {
                    int[] drawableState = mView.getDrawableState();
                    PorterDuff.Mode mode = DrawableManager.DEFAULT_MODE;
                    TintDrawables.applyTint(backgroundDrawable, tintInfo3, drawableState);
                }
            }
        }
    }

    /**
     * Reports internalTintInfo only, so a tint from the background resource or the platform view
     * is never returned here; the result is null until a setter has run.
     */
    public final ColorStateList getBackgroundTintList() {
        TintInfo tintInfo = this.internalTintInfo;
        if (tintInfo != null) {
            return (ColorStateList) tintInfo.mTintList;
        }
        return null;
    }

    public final PorterDuff.Mode getBackgroundTintMode() {
        TintInfo tintInfo = this.internalTintInfo;
        if (tintInfo != null) {
            return (PorterDuff.Mode) tintInfo.mTintMode;
        }
        return null;
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        View mView = this.view;
        TypedArrayWrapper wrappedAttrs = TypedArrayWrapper.obtain(mView.getContext(), attrs, R.styleable.ViewBackgroundHelper, defStyleAttr);
        TypedArray typedArray = (TypedArray) wrappedAttrs.wrapped;
        View view = this.view;
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), R.styleable.ViewBackgroundHelper, attrs, (TypedArray) wrappedAttrs.wrapped, defStyleAttr);
        try {
            if (typedArray.hasValue(R.styleable.ViewBackgroundHelper_android_background)) {
                // The resource id is recorded even when it is -1, and its tint list is read while
                // holding the DrawableManager lock.
                int resourceId = typedArray.getResourceId(R.styleable.ViewBackgroundHelper_android_background, -1);
                this.backgroundResId = resourceId;
                DrawableManager drawableManager = this.drawableManager;
                Context context = mView.getContext();
                ColorStateList value = null;
                synchronized (drawableManager) {
                    value = drawableManager.resources.getTintList(resourceId, context);
                }
                if (value != null) {
                    setInternalBackgroundTint(value);
                }
            }
            if (typedArray.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                // backgroundTint and backgroundTintMode go to the view's platform setters, not to
                // internalTintInfo, and reach applyBackgroundTint later through the view's
                // getters.
                mView.setBackgroundTintList(wrappedAttrs.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
            }
            if (typedArray.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                mView.setBackgroundTintMode(TintModeUtils.parseTintMode(typedArray.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
            }
        } finally {
            wrappedAttrs.recycle();
        }
    }

    /**
     * Clears the resource id and the resource tint, which leaves internalTintInfo and the platform
     * tint in force.
     */
    public final void reset() {
        this.backgroundResId = -1;
        setInternalBackgroundTint(null);
        applyBackgroundTint();
    }

    public final void setBackgroundResourceInternal(int i) {
        this.backgroundResId = i;
        DrawableManager drawableManager = this.drawableManager;
        ColorStateList value = null;
        // With no DrawableManager the tint stays null, which clears backgroundTintInfo.
        if (drawableManager != null) {
            Context context = this.view.getContext();
            synchronized (drawableManager) {
                value = drawableManager.resources.getTintList(i, context);
            }
        }
        setInternalBackgroundTint(value);
        applyBackgroundTint();
    }

    /**
     * A non-null list overwrites only the list of the existing TintInfo and keeps any earlier
     * mode; null discards the whole object.
     */
    public final void setInternalBackgroundTint(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (this.backgroundTintInfo == null) {
                this.backgroundTintInfo = new TintInfo();
            }
            this.backgroundTintInfo.mTintList = colorStateList;
            this.backgroundTintInfo.mHasTintList = true;
        } else {
            this.backgroundTintInfo = null;
        }
        applyBackgroundTint();
    }

    public final void setBackgroundTintList(ColorStateList colorStateList) {
        if (this.internalTintInfo == null) {
            this.internalTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.internalTintInfo;
        tintInfo.mTintList = colorStateList;
        // Once created, internalTintInfo is never cleared by this class, so after any call here it
        // is applied ahead of the resource tint, even when the list given is null.
        tintInfo.mHasTintList = true;
        applyBackgroundTint();
    }

    public final void setBackgroundTintMode(PorterDuff.Mode mode) {
        if (this.internalTintInfo == null) {
            this.internalTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.internalTintInfo;
        tintInfo.mTintMode = mode;
        tintInfo.mHasTintMode = true;
        applyBackgroundTint();
    }
}

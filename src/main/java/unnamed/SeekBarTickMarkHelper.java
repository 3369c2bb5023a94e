/*
 * Adds tick marks to a CompatSeekBar. loadFromAttributes reads the thumb, the tick-mark drawable
 * and its tint from the AppCompatSeekBar styleable, and then applies the tint. applyTint mutates
 * the drawable before tinting it, because a drawable that shares constant state with others would
 * otherwise tint those as well. drawTickMarks paints max + 1 copies of the drawable, spaced evenly
 * across the padded width and centred vertically, and is expected to be called from the seek bar's
 * drawing.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.R;

public final class SeekBarTickMarkHelper extends TaggedWrapper {
    public final CompatSeekBar seekBar;
    public ColorStateList tickTintList = null;
    public PorterDuff.Mode tickTintMode = null;
    /**
     * The flags record whether a tint or mode was ever set, so a null list or mode is applied only
     * when it was given on purpose.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public Drawable tickMarkDrawable;
    public SeekBarTickMarkHelper(CompatSeekBar seekBar) {
        super(seekBar, (byte) 0x01);
        this.seekBar = seekBar;
    }

    public final void applyTint() {
        Drawable currentDrawable = tickMarkDrawable;
        if (currentDrawable != null && (hasTintList || hasTintMode)) {
            Drawable mutatedDrawable = currentDrawable.mutate();
            // The mutated instance replaces the field so that later draws use the tinted copy.
            tickMarkDrawable = mutatedDrawable;
            if (hasTintList) {
                mutatedDrawable.setTintList(tickTintList);
            }
            if (hasTintMode) {
                tickMarkDrawable.setTintMode(tickTintMode);
            }
            if (tickMarkDrawable.isStateful()) {
                // The state is resynced after tinting so that a stateful tint matches the seek
                // bar's current pressed or focused state.
                tickMarkDrawable.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        Drawable drawable = tickMarkDrawable;
        if (drawable != null) {
            int max = this.seekBar.getMax();
            // A max of 0 or 1 draws nothing.
            if (max > 1) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size falls back to a half-size of 1; for example, a
                // 10-pixel drawable gets bounds -5 to 5, centred on the origin that the loop
                // translates.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                tickMarkDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);

                // Example: width 200, padding 10 on each side and max 4 give 180 / 4 = 45, so
                // ticks are drawn at 0, 45, 90, 135 and 180, five in all.
                float width = (float) (this.seekBar.getWidth() - this.seekBar.getPaddingLeft() -
                        this.seekBar.getPaddingRight()) / max;
                // Saving and restoring the canvas keeps the loop's translations from affecting
                // whatever the seek bar draws next.
                int saveCount = canvas.save();
                canvas.translate((float) this.seekBar.getPaddingLeft(),
                        (float) (this.seekBar.getHeight() / 2));

                for (int i = 0; i <= max; ++i) {
                    tickMarkDrawable.draw(canvas);
                    canvas.translate(width, 0.0F);
                }

                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public final void loadFromAttributes(AttributeSet set, int styleAttr) {
        super.loadFromAttributes(set, styleAttr);
        CompatSeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();

        StyledAttributes attributes = StyledAttributes.obtain(
                context,
                set,
                R.styleable.AppCompatSeekBar,
                styleAttr
        );

        TypedArray ta = (TypedArray) attributes.array;

        rjc.n(
                seekBar,
                seekBar.getContext(),
                R.styleable.AppCompatSeekBar,
                set,
                (TypedArray) attributes.array,
                styleAttr
        );

        Drawable thumb = attributes.getKnownDrawable(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }

        Drawable tickMark = attributes.getDrawable(R.styleable.AppCompatSeekBar_tickMark);
        Drawable oldDrawable = tickMarkDrawable;
        if (oldDrawable != null) {
            // Detaching the old drawable stops it from invalidating the seek bar once it is
            // replaced.
            oldDrawable.setCallback(null);
        }

        this.tickMarkDrawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(seekBar);
            tickMark.setLayoutDirection(seekBar.getLayoutDirection());

            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }

            // This call uses the tint settings held before this load; the final applyTint call
            // covers the values read below.
            applyTint();
        }

        seekBar.invalidate();

        if (ta.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            // The current mode is passed as the fallback, so an unrecognised value keeps the
            // previous mode.
            tickTintMode = TintModes.parse(
                    ta.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1),
                    tickTintMode
            );
            hasTintMode = true;
        }

        if (ta.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            tickTintList = attributes.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            hasTintList = true;
        }

        // The attributes are recycled only after every read from them, including the ones made
        // through ta.
        attributes.recycle();

        applyTint();
    }
}

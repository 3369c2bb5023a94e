/*
 * Applies AppCompat image attributes to one ImageView. At setup, loadFromAttributes reads the
 * AppCompatImageView styleable once. It falls back to the srcCompat drawable when the view has
 * none and pushes tint and tint mode onto the view's own tint API. Later, applyImageTint reapplies
 * imageTintInfo to the current drawable with the view's drawable state, and does nothing when
 * either of them is null.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.R;

public final class ImageViewTintHelper {
    public final ImageView imageView;
    public TintInfo imageTintInfo;
    public int resourceId = 0;

    public ImageViewTintHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void applyImageTint() {
        ImageView imageView = this.imageView;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            TintModeUtils.unwrapTint(drawable);
        }
        if (drawable != null) {
            TintInfo tintInfo = this.imageTintInfo;
            if (tintInfo != null) {
                int[] iState = imageView.getDrawableState();
                PorterDuff.Mode mode = DrawableManager.DEFAULT_MODE;
                TintDrawables.applyTint(drawable, tintInfo, iState);
            }
        }
    }

    public final void loadFromAttributes(AttributeSet attribute, int attr) {
        ImageView imageView = this.imageView;
        TypedArrayWrapper typedArray = TypedArrayWrapper.obtain(imageView.getContext(), attribute, R.styleable.AppCompatImageView, attr);
        TypedArray styledAttributes = (TypedArray) typedArray.wrapped;
        // Attribute data is saved for the view before any value is read, and the wrapper is
        // recycled in the finally block so it is released even if a read throws.
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), R.styleable.AppCompatImageView, attribute, (TypedArray) typedArray.wrapped, attr);
        try {
            Drawable drawable = imageView.getDrawable();
            int resourceId;
            // srcCompat is consulted only when the view has no drawable yet; -1 marks a missing
            // resource, and a null drawable from AppCompatResources leaves the view unchanged.
            if (drawable == null && (resourceId = styledAttributes.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1)) != -1 && (drawable = AppCompatResources.getDrawable(imageView.getContext(), resourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                TintModeUtils.unwrapTint(drawable);
            }
            if (styledAttributes.hasValue(R.styleable.AppCompatImageView_tint)) {
                imageView.setImageTintList(typedArray.getColorStateList(R.styleable.AppCompatImageView_tint));
            }
            if (styledAttributes.hasValue(R.styleable.AppCompatImageView_tintMode)) {
                // -1 is only the getInt default; null is the fallback mode handed to
                // parseTintMode.
                imageView.setImageTintMode(TintModeUtils.parseTintMode(styledAttributes.getInt(R.styleable.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            typedArray.recycle();
        }
    }
}

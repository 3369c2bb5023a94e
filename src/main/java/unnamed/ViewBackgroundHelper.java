/*
 * Builds and updates the background of a MaterialButton. The background is a RippleDrawable whose
 * content is an InsetDrawable around a two-layer LayerDrawable, with a surface-stroke drawable
 * below the tinted background drawable. A white MaterialShapeDrawable serves as the ripple mask.
 * The public fields hold the styling values: createBackground reads them to build the drawables,
 * and updateShapeAppearance and updateStrokeTint push later changes into the existing layers,
 * which they find through getMaterialShapeDrawable. While rippleDrawable is null, those updates
 * change nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.R;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

/**
 * A class that helps {@link MaterialButton} manage its background.
 */
public final class ViewBackgroundHelper {

  public final MaterialButton view;

  public PorterDuff.Mode backgroundTintMode;
  public ColorStateList backgroundTint;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;
  public ShapeAppearanceModel shapeAppearanceModel;
  public int insetLeft;
  public int insetTop;
  public int insetRight;
  public int insetBottom;
  public ShapeModel shapeModel;
  public ShapeAppearance shapeAppearance;
  public MaterialShapeDrawable materialShapeDrawable;
  public RippleDrawable rippleDrawable;
  public int rippleAlpha;
  public int strokeWidth;
  public int elevation;

  public boolean useSurfaceColor = false;

  public boolean isSetUp = false;
  public boolean hasUpdated = false;
  public boolean flagged;
  public boolean enabled = true;

  public ViewBackgroundHelper(MaterialButton view, ShapeModel shapeModel) {
    this.view = view;
    this.shapeModel = shapeModel;
  }

  public final void setInsets(int insetLeft, int insetTop, int insetRight, int insetBottom) {
    // The current padding is read before the insets change, because the new padding is computed
    // from it.
    int oldPaddingStart = view.getPaddingStart();
    int oldPaddingTop = view.getPaddingTop();
    int oldPaddingEnd = view.getPaddingEnd();
    int oldPaddingBottom = view.getPaddingBottom();

    int oldInsetLeft = this.insetLeft;
    int oldInsetTop = this.insetTop;
    int oldInsetRight = this.insetRight;
    int oldInsetBottom = this.insetBottom;

    this.insetLeft = insetLeft;
    this.insetTop = insetTop;
    this.insetRight = insetRight;
    this.insetBottom = insetBottom;

    // The background is rebuilt only while isSetUp is false, so only then do the new inset values
    // reach a new InsetDrawable.
    if (!isSetUp) {
      createBackground();
    }

    // Each side's padding shifts by that side's change in inset. For example, padding 10 with the
    // left inset going from 4 to 6 becomes 10 + 6 - 4 = 12. Left and right are applied as start
    // and end.
    view.setPaddingRelative(
        oldPaddingStart + insetLeft - oldInsetLeft,
        oldPaddingTop + insetTop - oldInsetTop,
        oldPaddingEnd + insetRight - oldInsetRight,
        oldPaddingBottom + insetBottom - oldInsetBottom);
  }

  public final void createBackground() {
    MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(shapeModel);
    if (shapeAppearance != null) {
      backgroundDrawable.setShapeAppearance(shapeAppearance);
    }
    if (shapeAppearanceModel != null) {
      backgroundDrawable.shapeAppearanceModel = shapeAppearanceModel;
    }

    Context context = view.getContext();

    backgroundDrawable.initializeElevationOverlay(context);

    backgroundDrawable.setTintList(backgroundTint);
    if (backgroundTintMode != null) {
      backgroundDrawable.setTintMode(backgroundTintMode);
    }
    // Stroke width and color, refreshing the drawable state only when the color changes
    backgroundDrawable.drawableState.strokeWidth = strokeWidth;
    // The stroke width is written straight into the drawable state, so the drawable has to be
    // invalidated to redraw.
    backgroundDrawable.invalidateSelf();
    ShapeDrawableState backgroundState = backgroundDrawable.drawableState;
    // This compares references, so any different ColorStateList object, even an equal one, is
    // stored and triggers onStateChange with the current state.
    if (backgroundState.strokeColor != strokeColor) {
      backgroundState.strokeColor = strokeColor;
      backgroundDrawable.onStateChange(backgroundDrawable.getState());
    }

    MaterialShapeDrawable strokeDrawable = new MaterialShapeDrawable(shapeModel);
    if (shapeAppearance != null) {
      strokeDrawable.setShapeAppearance(shapeAppearance);
    }
    // The stroke layer has a transparent fill. Its stroke is also transparent unless
    // useSurfaceColor is set, in which case it takes colorSurface resolved from the button's
    // theme.
    strokeDrawable.setTint(Color.TRANSPARENT);
    int strokeColor = Color.TRANSPARENT;
    if (useSurfaceColor) {
      strokeColor = MaterialColors.getColor(R.attr.colorSurface, view);
    }
    strokeDrawable.drawableState.strokeWidth = strokeWidth;
    strokeDrawable.invalidateSelf();
    ColorStateList surfaceStrokeColor = ColorStateList.valueOf(strokeColor);
    ShapeDrawableState strokeState = strokeDrawable.drawableState;
    if (strokeState.strokeColor != surfaceStrokeColor) {
      strokeState.strokeColor = surfaceStrokeColor;
      strokeDrawable.onStateChange(strokeDrawable.getState());
    }

    materialShapeDrawable = new MaterialShapeDrawable(shapeModel);
    if (shapeAppearance != null) {
      materialShapeDrawable.setShapeAppearance(shapeAppearance);
    }
    // An opaque white tint makes the mask cover the whole shape, which limits the ripple to the
    // button's outline.
    materialShapeDrawable.setTint(Color.WHITE);

    ColorStateList sanitizedRippleColor = RippleUtils.sanitizeRippleDrawableColor(rippleColor);

    // Index 0 (stroke) is drawn below index 1 (background), and getMaterialShapeDrawable relies on
    // this order.
    Drawable backgroundLayer = new LayerDrawable(
            new Drawable[] {
                    strokeDrawable,
                    backgroundDrawable
            });

    // Only the content is wrapped in the InsetDrawable; the mask passed as the third argument is
    // not inset.
    rippleDrawable =
        new RippleDrawable(sanitizedRippleColor,
                new InsetDrawable(backgroundLayer,
                        insetLeft,
                        insetTop,
                        insetRight,
                        insetBottom),
                materialShapeDrawable);
    FocusRingDrawable.e(context, rippleDrawable);
    view.setInternalBackground(rippleDrawable);
    // false selects layer 1, the backgroundDrawable built above, which receives the ripple alpha
    // and the button's current drawable state.
    MaterialShapeDrawable rippleBackground = getMaterialShapeDrawable(false);
    if (rippleBackground != null) {
      rippleBackground.setRippleAlpha(rippleAlpha);
      rippleBackground.setState(view.getDrawableState());
    }

    // Look for a focus ring on the background itself, inside a wrapper or among the layers
    Drawable background = view.getBackground();
    FocusRingDrawable focusRingLayer = null;
    if (background instanceof FocusRingDrawable) {
      focusRingLayer = (FocusRingDrawable) background;
    } else if (background instanceof DrawableWrapper
        && ((DrawableWrapper) background).getDrawable() instanceof FocusRingDrawable) {
      focusRingLayer = (FocusRingDrawable) ((DrawableWrapper) background).getDrawable();
    } else if (background instanceof LayerDrawable) {
      LayerDrawable layerDrawable = (LayerDrawable) background;
      // The first FocusRingDrawable among the layers is used, and the loop stops there.
      for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
        Drawable layer = layerDrawable.getDrawable(i);
        if (layer instanceof FocusRingDrawable) {
          focusRingLayer = (FocusRingDrawable) layer;
          break;
        }
      }
    }
    if (focusRingLayer != null) {
      // The background layer is held only through a WeakReference, so the focus ring does not keep
      // it alive.
      focusRingLayer.h = new WeakReference<>(rippleBackground);
    }
  }

  public final void updateShapeAppearance() {
    MaterialShapeDrawable backgroundLayer = getMaterialShapeDrawable(false);
    if (backgroundLayer != null) {
      backgroundLayer.setShapeModel(shapeModel);
      if (shapeAppearance != null) {
        backgroundLayer.setShapeAppearance(shapeAppearance);
      }
    }

    // true selects layer 0, the surface-stroke drawable, which takes the same shape as the
    // background.
    MaterialShapeDrawable rippleShapeLayer = getMaterialShapeDrawable(true);
    if (rippleShapeLayer != null) {
      rippleShapeLayer.setShapeModel(shapeModel);
      if (shapeAppearance != null) {
        rippleShapeLayer.setShapeAppearance(shapeAppearance);
      }
    }

    if (rippleDrawable != null) {
      Drawable maskDrawable = rippleDrawable.findDrawableByLayerId(android.R.id.mask);
      // A mask that is a MaterialShapeDrawable gets the full shape model and appearance. Any other
      // Shapeable mask gets only the appearance model taken from shapeModel.
      if (maskDrawable instanceof Shapeable) {
        if (maskDrawable instanceof MaterialShapeDrawable) {
          MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) maskDrawable;
          shapeDrawable.setShapeModel(shapeModel);
          if (shapeAppearance != null) {
            shapeDrawable.setShapeAppearance(shapeAppearance);
          }
        } else {
          ((Shapeable) maskDrawable).setShapeAppearanceModel(shapeModel.getShapeAppearanceModel());
        }
      }
    }
  }

  /**
   * Stroke width and color are applied to the background layer, and the surface-stroke layer is
   * updated only when the background layer also exists.
   */
  public final void updateStrokeTint() {
    MaterialShapeDrawable background = getMaterialShapeDrawable(false);
    MaterialShapeDrawable rippleShapeLayer = getMaterialShapeDrawable(true);

    if (background != null) {
      background.drawableState.strokeWidth = strokeWidth;
      background.invalidateSelf();
      ShapeDrawableState backgroundState = background.drawableState;
      if (backgroundState.strokeColor != strokeColor) {
        backgroundState.strokeColor = strokeColor;
        background.onStateChange(background.getState());
      }

      if (rippleShapeLayer != null) {
        // The surface color is resolved again on each call, falling back to transparent when
        // useSurfaceColor is false.
        int rippleStrokeColor = Color.TRANSPARENT;
        if (useSurfaceColor) {
          rippleStrokeColor =
                  MaterialColors.getColor(R.attr.colorSurface, view);
        }

        rippleShapeLayer.drawableState.strokeWidth = strokeWidth;
        rippleShapeLayer.invalidateSelf();
        ColorStateList rippleStrokeColors = ColorStateList.valueOf(rippleStrokeColor);
        ShapeDrawableState rippleState = rippleShapeLayer.drawableState;
        if (rippleState.strokeColor != rippleStrokeColors) {
          rippleState.strokeColor = rippleStrokeColors;
          rippleShapeLayer.onStateChange(rippleShapeLayer.getState());
        }
      }
    }
  }

  // Layer 1 of the inset layer holds the background drawable, layer 0 the surface stroke drawable
  public final MaterialShapeDrawable getMaterialShapeDrawable(boolean getRippleLayer) {
    // Requires layer 0 of the ripple to be the InsetDrawable created by createBackground. Returns
    // null before the ripple exists or when it has no layers.
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
      return (MaterialShapeDrawable)
          ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
              .getDrawable(!getRippleLayer ? 1 : 0);
    }
    return null;
  }

}

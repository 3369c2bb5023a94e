/*
 * Runs one of three tasks on a transient bar, chosen by the byte given at construction. Mode 0
 * measures how much space lies below the bar's view on the display. If that space is less than the
 * host's gesture inset, it raises the bottom margin to close the gap. Mode 1 calls the host's
 * refresh. Any other mode shows the view: it either plays two animators together, one from 0 to 1
 * and one from 0.8 to 1, or slides the view up from below its resting place. Completion and
 * per-frame work go to listener objects.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class SnackbarAnimRunnable implements Runnable {

  public final byte mode;
  public final TransientBar host;

  public SnackbarAnimRunnable(TransientBar host, byte b) {
    this.mode = b;
    this.host = host;
  }

  @Override
  public final void run() {
    // Modes other than 0 and 1 all take the default show-animation branch.
    switch (mode) {
      case 0:
        final View view = host.view;
        if (view != null) {
          final WindowManager wm = (WindowManager) host.context.getSystemService("window");
          final Rect currentBounds;
          // Below API 30, the bounds are built from the default display's real size, with the
          // origin at 0,0, so height() is the full real height.
          if (Build.VERSION.SDK_INT >= 30) {
            currentBounds = WindowBoundsCompat.currentBounds(wm);
          } else {
            final Display display = wm.getDefaultDisplay();
            final Point realSize = new Point();
            display.getRealSize(realSize);
            final Rect result = new Rect();
            result.right = realSize.x;
            result.bottom = realSize.y;
            currentBounds = result;
          }
          final int displayHeight = currentBounds.height();
          final int[] anchorLocationOnScreen = new int[2];
          // Index 1 receives the view's top y coordinate in its window.
          view.getLocationInWindow(anchorLocationOnScreen);

          // Worked example: display height 2000, view top 1800, view height 150 and translation 0
          // give 2000 − 1950 + 0 = 50 pixels of space below the view.
          final int extraBottomMargin =
              displayHeight
                  - (anchorLocationOnScreen[1] + view.getHeight())
                  + (int) view.getTranslationY();

          // With 50 pixels free and an inset of 40, the inset is only recorded and the margin
          // stays as it is.
          if (extraBottomMargin >= host.gestureInset) {
            // There is enough space for snackbar to move up without having to add margin
            host.appliedGestureInset = host.gestureInset;
          } else {
            final ViewGroup.LayoutParams params = view.getLayoutParams();

            // In this case appliedGestureInset is left unchanged and the margin is not touched.
            if (!(params instanceof ViewGroup.MarginLayoutParams)) {
              Log.w(TransientBar.TAG,
                      "Unable to apply gesture inset because layout params are not MarginLayoutParams");
            } else {
              host.appliedGestureInset = host.gestureInset;

              ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
              // Continuing the example with an inset of 80, the margin grows by 80 − 50 = 30, so
              // the gap below the view reaches the inset.
              marginLayoutParams.bottomMargin =
                      marginLayoutParams.bottomMargin + host.appliedGestureInset - extraBottomMargin;

              // The margin change takes effect only after a new layout pass.
              view.requestLayout();
            }
          }
        }
        break;
      case 1:
        host.refresh();
        break;
      default:
        TransientBarLayout value = host.view;
        if (value == null) {
          break;
        }

        // A view that is not attached to a parent keeps its current visibility.
        if (value.getParent() != null) {
          value.setVisibility(View.VISIBLE);
        }

        // Both animators share the host's show duration and run together. Their update listeners
        // differ only in mode, 0 and 1.
        if (value.getAnimationMode() == 1) {
          ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(0f, 1f);
          scaleValueAnimator.setInterpolator(host.scaleInterpolator);
          scaleValueAnimator.addUpdateListener(new BarUpdateListener(host, (byte) 0));

          ValueAnimator fadeValueAnimator = ValueAnimator.ofFloat(0.8f, 1f);
          fadeValueAnimator.setInterpolator(host.fadeInterpolator);
          fadeValueAnimator.addUpdateListener(new BarUpdateListener(host, (byte) 1));

          AnimatorSet set = new AnimatorSet();
          set.playTogether(scaleValueAnimator, fadeValueAnimator);
          set.setDuration(host.showDuration);
          set.addListener(new BarAnimatorListener(host, (byte) 3));
          set.start();
        } else {
          // The start offset is the view height plus its bottom margin. A 120-pixel view with a
          // 16-pixel margin starts 136 pixels down and slides to 0.
          int translationYBottom = value.getHeight();
          ViewGroup.LayoutParams params = value.getLayoutParams();
          if (params instanceof ViewGroup.MarginLayoutParams) {
            translationYBottom += ((ViewGroup.MarginLayoutParams) params).bottomMargin;
          }

          // The offset is applied before starting, so the view does not appear at its resting
          // place before the first frame.
          value.setTranslationY(translationYBottom);

          ValueAnimator animator = new ValueAnimator();
          animator.setIntValues(translationYBottom, 0);
          animator.setInterpolator(host.slideInterpolator);
          animator.setDuration(host.slideDuration);
          animator.addListener(new BarAnimatorListener(host, (byte) 1));
          animator.addUpdateListener(new BarUpdateListener(host, (byte) 2));
          animator.start();
        }
    }
  }
}

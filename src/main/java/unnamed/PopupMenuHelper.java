/*
 * Shows a menu as a popup anchored to a view, choosing a cascading ScrollPopup when the smallest
 * screen side reaches the appcompat minimum width and a SimpleMenuPopup otherwise. getPopup builds
 * the popup lazily and copies the helper's current settings into it; showPopup fetches it, applies
 * the title flag and optional offsets, and shows it. onDismiss drops the cached popup, so the next
 * call builds a new one, then forwards to the external dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.R;

/** Presents a {@link MenuModel menu} as a popup anchored to another view. */
public class PopupMenuHelper {

  /**
   * Full size in dp of the touch area around the show point; showPopup halves it to get the
   * epicenter's half size.
   */
  private static final int TOUCH_EXPLORATION_GESTURE_HALF_LENGTH_DP = 48;

  /**
   * Settings such as forceShowIcon, presenterCallback and gravity reach the popup only when
   * getPopup creates it, so changing them while a popup exists has no effect until it is rebuilt.
   */
  public boolean forceShowIcon;
  public SelectionListener presenterCallback;
  public MenuPopupDelegate popup;
  public PopupWindow.OnDismissListener dismissListener;
  public int gravity = Gravity.START;
  public final PopupDismissHandler itemHoverListener = new PopupDismissHandler(this);

  public final Context context;
  public final MenuModel menuBuilder;
  public View anchorView;
  public final boolean overflowOnly;
  public final int popupStyleAttr;

  public PopupMenuHelper(
          Context context,
          MenuModel menuBuilder,
          View anchorView,
          boolean overflowOnly,
          int popupStyleAttr,
          int popupStyleRes) {
    this.context = context;
    this.menuBuilder = menuBuilder;
    this.anchorView = anchorView;
    this.overflowOnly = overflowOnly;
    this.popupStyleAttr = popupStyleAttr;
  }

  /** Creates the popup on first use and assigns all the listeners to it. */
  public final MenuPopupDelegate getPopup() {
    MenuPopupDelegate popup = this.popup;
    if (popup == null) {
      Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      Point displaySize = new Point();
      display.getRealSize(displaySize);

      // Use smallest of screen dimensions, in case screen is rotated
      if (Math.min(displaySize.x, displaySize.y)
              >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width))
        popup = new ScrollPopup(context, anchorView, popupStyleAttr, overflowOnly);
      else
        popup = new SimpleMenuPopup(context, menuBuilder, anchorView, popupStyleAttr, overflowOnly);

      popup.setMenu(menuBuilder);
      popup.setOnDismissListener(itemHoverListener);
      popup.setAnchorView(anchorView);
      popup.setCallback(presenterCallback);
      popup.setForceShowIcon(forceShowIcon);
      popup.setGravity(gravity);
      this.popup = popup;
    }
    return popup;
  }

  /**
   * False when no popup has been built yet or after onDismiss cleared it.
   */
  public final boolean isShowing() {
    ShowablePopup popup = this.popup;
    return popup != null && popup.isShowing();
  }

  public void onDismiss() {
    // Clearing first means the external listener already sees isShowing return false.
    popup = null;
    PopupWindow.OnDismissListener listener = dismissListener;
    if (listener != null)
      listener.onDismiss();
  }

  public final void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
    MenuPopupDelegate popup = getPopup();
    popup.setShowTitle(showTitle);

    if (useOffsets) {
      // Resolves START and END against the anchor's layout direction, e.g. START under
      // right-to-left becomes RIGHT.
      int horizontal = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
      if (horizontal == Gravity.RIGHT)
        x -= anchorView.getWidth();
      popup.setHorizontalOffset(x);
      popup.setVerticalOffset(y);

      float density = context.getResources().getDisplayMetrics().density;
      // Example: density 2 gives (int)(48 * 2 / 2) = 48, so the epicenter is a 96-pixel square
      // centred on the adjusted point.
      int halfSize = (int) (TOUCH_EXPLORATION_GESTURE_HALF_LENGTH_DP * density / 2);
      popup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
    }

    popup.show();
  }
}

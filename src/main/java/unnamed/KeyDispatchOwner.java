/*
 * Single-method contract for an object that can pass a key event to its superclass's dispatch and
 * return that boolean result.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyDispatchOwner {
  boolean superDispatchKeyEvent(KeyEvent event);
}

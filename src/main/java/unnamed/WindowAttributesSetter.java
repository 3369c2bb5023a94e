/*
 * Window adjuster that calls TraceHelper.applyMode with mode 1 on the window's attributes;
 * getClass() throws at once on a null window.
 */
package unnamed;

import android.view.Window;

public class WindowAttributesSetter extends WindowAdjuster {

    @Override
    public void adjust(Window window) {
        window.getClass();
        TraceHelper.applyMode(window.getAttributes(), 1);
    }
}

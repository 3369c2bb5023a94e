/*
 * Declares two callbacks on a MenuModel: a boolean check and a notification carrying a selected
 * flag.
 */
package unnamed;

public interface SelectionListener {
    boolean canSelect(MenuModel menu);

    void notifySelection(MenuModel menu, boolean selected);
}

/*
 * Declares three callbacks, each given the TabItem whose selection changed: selected, unselected
 * or reselected.
 */
package unnamed;

public interface TabSelectionListener {
    void onTabSelected(final TabItem tabItem);
    
    void onTabUnselected(final TabItem tabItem);
    
    void onTabReselected(final TabItem tabItem);
}

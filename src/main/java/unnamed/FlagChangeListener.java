/*
 * Callback receiving a named flag's new boolean value when it changes.
 */
package unnamed;

public interface FlagChangeListener
{

    public void onFlagChanged(String flagName, boolean flagValue);
}

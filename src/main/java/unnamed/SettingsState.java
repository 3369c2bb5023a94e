/*
 * A mutable settings record with fixed defaults and a field-by-field copy constructor.
 */
package unnamed;

public final class SettingsState {

     public boolean active;
     public int count;
     public boolean enabled;
     public boolean flag;
     public int index;
     public AudioOffloadSupportBuilder listener;
     public int level;

    public SettingsState() {
        this.enabled = false;
        // The defaults are index -1, level 1, count 0 and every boolean false; listener stays
        // null.
        this.index = -1;
        this.count = 0;
        this.flag = false;
        this.level = 1;
        this.active = false;
    }

    public SettingsState(SettingsState other) {
        this.enabled = other.enabled;
        this.index = other.index;
        this.count = other.count;
        this.flag = other.flag;
        this.level = other.level;
        // The listener reference is shared rather than copied, so both states point to the same
        // builder object.
        this.listener = other.listener;
        this.active = other.active;
    }
}

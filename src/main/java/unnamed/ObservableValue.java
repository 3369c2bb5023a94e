/*
 * Property delegate that stores a value and lets subclasses veto or react to writes: setValue asks
 * beforeChange with the old and new values, stores the new value only if it returns true, then
 * calls afterChange.
 */
package unnamed;

import kotlin.reflect.KProperty;

public abstract class ObservableValue implements PropertyDelegate {

    private Object value;

    public ObservableValue(final Object value) {
        this.value = value;
    }

    /**
     * Returning false leaves the stored value unchanged and skips afterChange.
     */
    public abstract boolean beforeChange(final KProperty p0, final Object p1, final Object p2);

    public void afterChange(final KProperty kProperty, final Object o, final Object o2) {
        kProperty.getClass();
    }

    @Override
    public Object getValue(final Object o, final KProperty kProperty) {
        // A null property throws NullPointerException here and in the other accessors.
        kProperty.getClass();
        return this.value;
    }

    @Override
    public void setValue(final Object o, final KProperty kProperty, final Object o2) {
        kProperty.getClass();
        final Object value = this.value;
        if (!this.beforeChange(kProperty, value, o2)) {
            return;
        }
        this.value = o2;
        this.afterChange(kProperty, value, o2);
    }

    @Override
    public String toString() {
        return HashUtils.appendAndBuild(new StringBuilder("ObservableProperty(value="), this.value, ')');
    }
}

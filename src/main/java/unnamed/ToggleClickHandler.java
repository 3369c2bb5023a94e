/*
 * A click handler backed by a Boolean MutableState. While the state is false, a click sets it to
 * true and reports true to onChange; once it is true, each click runs action instead. Both
 * variants behave the same, and both return UnitValue.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class ToggleClickHandler implements Invokable0 {
    public final byte variant;
    public final Invokable0 action;
    public final Invokable1 onChange;
    public final MutableState state;

    public ToggleClickHandler(Invokable0 action, Invokable1 onChange, MutableState state, byte variant) {
        this.variant = variant;
        this.action = action;
        this.onChange = onChange;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        byte variant = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        MutableState state = this.state;
        Invokable1 onChange = this.onChange;
        Invokable0 action = this.action;
        switch (variant) {
            case 0:
                // Nothing here sets the state back to false, so after the first click every later
                // click runs action unless the state is changed elsewhere.
                if (((Boolean) state.getValue()).booleanValue()) {
                    action.invoke();
                } else {
                    // The state is set before onChange runs, so onChange already sees true in the
                    // state.
                    Boolean checked = Boolean.TRUE;
                    state.setValue(checked);
                    onChange.invoke(checked);
                }
                return unit;
            default:
                if (((Boolean) state.getValue()).booleanValue()) {
                    action.invoke();
                } else {
                    Boolean checked = Boolean.TRUE;
                    state.setValue(checked);
                    onChange.invoke(checked);
                }
                return unit;
        }
    }
}

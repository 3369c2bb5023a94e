package unnamed;

import androidx.compose.animation.core.Transition;

/**
 * No-argument function object that returns the captured Transition's current target state. Every
 * classId branch (1, 2 or any other) does the same read, so classId does not change the result.
 */
public final class TransitionTargetStateProvider implements NoOpHandler {
    
    public final byte classId;
    public final Transition $targetState;
    
    public TransitionTargetStateProvider(Transition targetState, byte classId) {
        this.classId = classId;
        this.$targetState = targetState;
    }
    
    @Override
    public final Object invoke() {
        switch (classId) {
            default: {
                return $targetState.getTargetState();
            }
            case 1: {
                return $targetState.getTargetState();
            }
            case 2: {
                return $targetState.getTargetState();
            }
        }
    }
}

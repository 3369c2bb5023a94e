/*
 * Turns Compose key events into media-control callbacks, and invoke returns TRUE when it consumed
 * the event and FALSE when it did not. Key-down and key-up are handled separately. Seek and
 * play/pause keys run their NodeFactory actions after checking the LayoutState blocks. The select
 * keys start a long-press coroutine on key-down and resolve it on key-up, and back increments a
 * shared counter. Every action that runs calls onInteraction with TRUE first. pressJobState is the
 * only state carried between events: it holds the long-press job from its key-down until the
 * matching key-up clears it.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

public final class KeyMediaController implements UnaryFunction {
    public final boolean allowSeek;
    public final LayoutState layoutState;
    public final UnaryFunction onInteraction;
    public final NodeFactory onPause;
    public final NodeFactory onPlay;
    public final NodeFactory onRewind;
    public final NodeFactory onSeekStop;
    public final NodeFactory onSelectUp;
    public final NodeFactory onFastForward;
    public final MutableState pressJobState;
    public final LaunchScope scope;
    public final BackPressState stateHolder;
    public final NodeFactory longPressAction;

    public KeyMediaController(boolean z, LayoutState layoutState, UnaryFunction unaryFunction, NodeFactory onPlay, NodeFactory onPause, LaunchScope launchScope, BackPressState backPressState, NodeFactory nodeFactory, NodeFactory nodeFactory2, NodeFactory nodeFactory3, NodeFactory nodeFactory4, MutableState mutableState, NodeFactory nodeFactory5) {
        this.allowSeek = z;
        this.layoutState = layoutState;
        this.onInteraction = unaryFunction;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.scope = launchScope;
        this.stateHolder = backPressState;
        this.onSeekStop = nodeFactory;
        this.onSelectUp = nodeFactory2;
        this.onFastForward = nodeFactory3;
        this.onRewind = nodeFactory4;
        this.pressJobState = mutableState;
        this.longPressAction = nodeFactory5;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object it) {
        // Unboxes the Compose KeyEvent value class to the platform KeyEvent; an argument of any
        // other type fails the cast, and a null event then throws before any dispatch.
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) it).unbox_impl();
        keyEvent.getClass();
        int action_ZmokQxo = KeyEvent_androidKt.getType_ZmokQxo(keyEvent);
        KeyEventType.Companion companion = KeyEventType.Companion;
        // Key-down branch: once a key is recognised below, TRUE is returned even when a block
        // suppresses its action, so blocked keys are still consumed.
        if (KeyEventType.equals_impl0(action_ZmokQxo, companion.getKeyDown_CS__XNY())) {
            long keyCode_ZmokQxo = KeyEvent_androidKt.getKey_ZmokQxo(keyEvent);
            Key.Companion companion2 = Key.Companion;
            if (Key.equals_impl0(keyCode_ZmokQxo, companion2.getMediaFastForward_EK5gGoQ())) {
                LayoutState layoutState = this.layoutState;
                // Seeking needs both the seek block and the interaction block clear, while play
                // and pause below check only the interaction block.
                if (!layoutState.isSeekBlocked() && !layoutState.isInteractionBlocked()) {
                    this.onInteraction.invoke(Boolean.TRUE);
                    this.onFastForward.invoke();
                }
            } else {
                if (Key.equals_impl0(keyCode_ZmokQxo, companion2.getDirectionRight_EK5gGoQ())) {
                    // D-pad right seeks only when allowSeek is set; otherwise FALSE leaves the
                    // event unconsumed for other handlers.
                    if (this.allowSeek) {
                        LayoutState layoutState2 = this.layoutState;
                        if (!layoutState2.isSeekBlocked() && !layoutState2.isInteractionBlocked()) {
                            this.onInteraction.invoke(Boolean.TRUE);
                            this.onFastForward.invoke();
                        }
                    } else {
                        return Boolean.FALSE;
                    }
                } else if (Key.equals_impl0(keyCode_ZmokQxo, companion2.getMediaRewind_EK5gGoQ())) {
                    LayoutState layoutState3 = this.layoutState;
                    if (!layoutState3.isSeekBlocked() && !layoutState3.isInteractionBlocked()) {
                        this.onInteraction.invoke(Boolean.TRUE);
                        this.onRewind.invoke();
                    }
                } else if (Key.equals_impl0(keyCode_ZmokQxo, companion2.getDirectionLeft_EK5gGoQ())) {
                    // Same rule as the right key, applied to left and rewind.
                    if (this.allowSeek) {
                        LayoutState layoutState4 = this.layoutState;
                        if (!layoutState4.isSeekBlocked() && !layoutState4.isInteractionBlocked()) {
                            this.onInteraction.invoke(Boolean.TRUE);
                            this.onRewind.invoke();
                        }
                    } else {
                        return Boolean.FALSE;
                    }
                } else if (Key.equals_impl0(keyCode_ZmokQxo, companion2.getMediaPlay_EK5gGoQ())) {
                    if (!this.layoutState.isInteractionBlocked()) {
                        this.onInteraction.invoke(Boolean.TRUE);
                        this.onPlay.invoke();
                    }
                } else if (Key.equals_impl0(keyCode_ZmokQxo, companion2.getMediaPause_EK5gGoQ())) {
                    if (!this.layoutState.isInteractionBlocked()) {
                        this.onInteraction.invoke(Boolean.TRUE);
                        this.onPause.invoke();
                    }
                } else {
                    // Center and play/pause skip this block and reach the long-press launch below.
                    // Any other key is checked for back and otherwise left unconsumed.
                    if (!Key.equals_impl0(keyCode_ZmokQxo, companion2.getDirectionCenter_EK5gGoQ()) && !Key.equals_impl0(keyCode_ZmokQxo, companion2.getMediaPlayPause_EK5gGoQ())) {
                        if (Key.equals_impl0(keyCode_ZmokQxo, companion2.getBack_EK5gGoQ())) {
                            StateCell stateCell = this.stateHolder.pressCounter;
                            Object value = stateCell.getValue();
                            // Compare-and-set retry loop, so concurrent increments are not lost.
                            // For example, if it reads 2, it writes 3 only if the cell still holds
                            // 2; otherwise it re-reads and tries again.
                            while (!stateCell.compareAndSet(value, ((Number) value).intValue() + 1)) {
                                value = stateCell.getValue();
                            }
                            return Boolean.TRUE;
                        }
                        return Boolean.FALSE;
                    }
                    // Launches the long-press job only when none is stored, so repeated key-down
                    // events while the key is held start no second job.
                    if (((JobRef) this.pressJobState.getValue()) == null) {
                        this.pressJobState.setValue(CoroutineBuilders.launch(this.scope, null, null, new SuspendTask(this.longPressAction, null, (byte) 26), 3));
                    }
                }
            }
            return Boolean.TRUE;
        }
        // Key-up branch, which only consumes the seek and select keys.
        if (KeyEventType.equals_impl0(action_ZmokQxo, companion.getKeyUp_CS__XNY())) {
            long keyCode_ZmokQxo2 = KeyEvent_androidKt.getKey_ZmokQxo(keyEvent);
            Key.Companion companion3 = Key.Companion;
            // All four seek keys end seeking through onSeekStop on release, with no allowSeek or
            // block check.
            if (!Key.equals_impl0(keyCode_ZmokQxo2, companion3.getDirectionRight_EK5gGoQ()) && !Key.equals_impl0(keyCode_ZmokQxo2, companion3.getMediaFastForward_EK5gGoQ()) && !Key.equals_impl0(keyCode_ZmokQxo2, companion3.getDirectionLeft_EK5gGoQ()) && !Key.equals_impl0(keyCode_ZmokQxo2, companion3.getMediaRewind_EK5gGoQ())) {
                if (!Key.equals_impl0(keyCode_ZmokQxo2, companion3.getDirectionCenter_EK5gGoQ()) && !Key.equals_impl0(keyCode_ZmokQxo2, companion3.getMediaPlayPause_EK5gGoQ())) {
                    return Boolean.FALSE;
                }
                JobRef job = (JobRef) pressJobState.getValue();
                // An active job means the key was released before the long-press coroutine
                // finished. The job is then cancelled, and the press counts as a select through
                // onSelectUp if interaction is not blocked. A job that has already completed gets
                // no onSelectUp.
                if (job != null && job.isActive()) {
                    JobRef job2 = (JobRef) pressJobState.getValue();
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                    if (!layoutState.isInteractionBlocked()) {
                        onInteraction.invoke(Boolean.TRUE);
                        onSelectUp.invoke();
                    }
                }
                // Cleared in every case so the next select-key down can launch a fresh job.
                pressJobState.setValue(null);
                return Boolean.TRUE;
            }
            this.onSeekStop.invoke();
            return Boolean.TRUE;
        }
        // Event types other than key-down and key-up are never consumed.
        return Boolean.FALSE;
    }
}

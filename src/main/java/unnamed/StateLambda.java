/*
 * A coroutine block that recomputes a boolean flag from two lists and a visibility state, and
 * stores it in a Compose MutableState. invoke uses create to build a fresh copy bound to the given
 * completion, and runs it at once with the unit value. Both kind values run identical logic.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.ArrayList;

public final class StateLambda extends SuspendBlock implements TwoArgFunction {
   public final byte kind;
   public final ArrayList items;
   public final ArrayList others;
   public final State visibleState;
   public final MutableState flagState;

   public StateLambda(ArrayList items, ArrayList others, State visibleState, MutableState flagState, Resumable completion, byte kind) {
      super(2, completion);
      this.kind = kind;
      this.items = items;
      this.others = others;
      this.visibleState = visibleState;
      this.flagState = flagState;
   }

   @Override
   public final Resumable create(Object value, Resumable completion) {
      switch (this.kind) {
         case 0:
            // The copy gets the same list and state references, so it reads the current contents
            // when it runs.
            return new StateLambda(this.items, this.others, this.visibleState, this.flagState, completion, (byte)0);
         default:
            return new StateLambda(this.items, this.others, this.visibleState, this.flagState, completion, (byte)1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      UnitValue unit = UnitValue.INSTANCE;
      switch (this.kind) {
         case 0:
            ((StateLambda)this.create((ScopeHandle)scope, (Resumable)completion)).invokeSuspend(unit);
            break;
         default:
            ((StateLambda)this.create((ScopeHandle)scope, (Resumable)completion)).invokeSuspend(unit);
      }

      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      UnitValue unit = UnitValue.INSTANCE;
      boolean empty;
      switch (this.kind) {
         case 0:
            // Rethrows if the block was resumed with a failure, before any state is read.
            Results.throwIfFailure(result);
            // The flag is true only when items is empty and either others is empty or the visible
            // state is false. Example: items empty, others holding one entry and visible true
            // gives false.
            empty = this.items.isEmpty() && (this.others.isEmpty() || !((Boolean)this.visibleState.getValue()).booleanValue());
            this.flagState.setValue(empty);
            return unit;
         default:
            Results.throwIfFailure(result);
            empty = this.items.isEmpty() && (this.others.isEmpty() || !((Boolean)this.visibleState.getValue()).booleanValue());
            this.flagState.setValue(empty);
            return unit;
      }
   }
}

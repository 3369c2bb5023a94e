/*
 * Disposable effect result that clears the target's activeEffect when disposed; mode 0 and every
 * other mode both set it to null, so the stored mode never changes the outcome.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

public final class ClearFieldDisposable implements DisposableEffectResult {
   public final byte mode;
   public final EffectHost target;

   public ClearFieldDisposable(EffectHost target, byte mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void dispose() {
      byte mode = this.mode;
      EffectHost target = this.target;
      switch (mode) {
         case 0:
            target.activeEffect = null;
            return;
         default:
            target.activeEffect = null;
            return;
      }
   }
}

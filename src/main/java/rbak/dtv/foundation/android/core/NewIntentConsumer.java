/*
 * Forwards each accepted value, cast to Intent, together with the stored produce-state scope to a
 * static helper.
 */
package rbak.dtv.foundation.android.core;

import android.content.Intent;

import androidx.compose.runtime.ProduceStateScope;

import unnamed.ValueConsumer;

public final class NewIntentConsumer implements ValueConsumer {
   public final ProduceStateScope $scope;

   public NewIntentConsumer(ProduceStateScope scope) {
      this.$scope = scope;
   }

   @Override
   public final void accept(Object value) {
      // A value that is not an Intent throws ClassCastException here.
      MainActivity$onCreate$3$newIntent$1$1.invoke$setIntentValue(this.$scope, (Intent) value);
   }
}

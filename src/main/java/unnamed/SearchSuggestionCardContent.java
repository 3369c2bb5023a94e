/*
 * Stores a search suggestion card's arguments so the card call can be repeated with a new
 * Composer. invoke casts the Composer and changed Integer, then forwards them after the stored
 * fields. The common card is used when kind is 0 and the TV card for any other kind.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import rbak.dtv.foundation.android.common.CommonSearchSuggestionCardKt;
import rbak.dtv.foundation.android.views.tv.TvSearchSuggestionCardKt;

public final class SearchSuggestionCardContent implements ComposableFunction2 {
   /**
    * Only 0 means the common card; every non-zero value, not just 1, selects the TV card.
    */
   public final byte kind;
   public final Modifier modifier;
   public final SuggestionModel suggestion;
   public final UnaryFunction onSelect;
   public final SuggestionCallback onAction;
   /**
    * The stored flags stay fixed for this instance, while the changed value passed to invoke can
    * differ on each call.
    */
   public final int changedFlags;
   public final int defaultFlags;

   public SearchSuggestionCardContent(Modifier modifier, SuggestionModel suggestion, UnaryFunction onSelect, SuggestionCallback onAction, int changedFlags, int defaultFlags, byte kind) {
      this.kind = kind;
      this.modifier = modifier;
      this.suggestion = suggestion;
      this.onSelect = onSelect;
      this.onAction = onAction;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte kind = this.kind;
      if (kind != 0) {
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         return TvSearchSuggestionCardKt.recomposeTvSearchSuggestionCard(this.modifier, this.suggestion, this.onSelect, this.onAction, this.changedFlags, this.defaultFlags, composer, changed);
      } else {
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         return CommonSearchSuggestionCardKt.recomposeCard(this.modifier, this.suggestion, this.onSelect, this.onAction, this.changedFlags, this.defaultFlags, composer, changed);
      }
   }
}

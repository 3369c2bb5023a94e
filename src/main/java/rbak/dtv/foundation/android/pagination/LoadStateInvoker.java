/*
 * Wraps a LazyPagingItems and a selector byte as a no-argument Kotlin function, so the observer
 * can hand the same paging items to either of its two bodies.
 */
package rbak.dtv.foundation.android.pagination;

import androidx.paging.compose.LazyPagingItems;
import kotlin.jvm.functions.Function0;

// Runs one of two lambda bodies of the load-state observer, chosen by lambdaId.
public final class LoadStateInvoker implements Function0 {
   public final byte lambdaId;
   public final LazyPagingItems loadState;

   public LoadStateInvoker(LazyPagingItems loadState, byte lambdaId) {
      this.lambdaId = lambdaId;
      this.loadState = loadState;
   }

   @Override
   public final Object invoke() {
      // Only 0 picks the first body; every other byte value, negative ones included, falls to the
      // second.
      switch(this.lambdaId) {
      case 0:
         return LazyPagingProductItemsKt$refreshAndTrackGeneration$2$loadStateObserver$1.invokeFirstLambda(this.loadState);
      default:
         return LazyPagingProductItemsKt$refreshAndTrackGeneration$2$loadStateObserver$1.invokeSecondLambda(this.loadState);
      }
   }
}

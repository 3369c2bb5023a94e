/*
 * A Kotlin Function1 that casts its argument to Rail and returns the result of
 * DetailViewModel$onClickFavorite$1.invoke$extractProduct. A non-null argument that is not a Rail
 * throws ClassCastException.
 */
package rbak.dtv.foundation.android.screens.detail;

import unnamed.Rail;
import kotlin.jvm.functions.Function1;

public final class OnClickFavoriteInvoker implements Function1 {
   @Override
   public final Object invoke(Object value) {
      return DetailViewModel$onClickFavorite$1.invoke$extractProduct((Rail)value);
   }
}

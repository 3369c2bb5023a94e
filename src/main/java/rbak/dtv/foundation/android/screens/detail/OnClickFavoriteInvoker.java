package rbak.dtv.foundation.android.screens.detail;

import unnamed.Rail;
import unnamed.mo4;

public final class OnClickFavoriteInvoker implements mo4 {
   @Override
   public final Object invoke(Object value) {
      return DetailViewModel$onClickFavorite$1.invoke$extractProduct((Rail)value);
   }
}

/*
 * When a registered client's process dies, the service's clientNames entry keyed by that
 * callback's Integer cookie is removed.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
   public final MultiInstanceInvalidationService service;

   public InvalidationCallbackList(MultiInstanceInvalidationService service) {
      super();
      this.service = service;
   }

   @Override
   public void onCallbackDied(IInterface callback, Object cookie) {
      ((InvalidationCallback)callback).getClass();
      // getClass() fails fast with NullPointerException on a null cookie. Any cookie that is not
      // an Integer fails the cast.
      cookie.getClass();
      this.service.clientNames.remove((Integer)cookie);
   }
}

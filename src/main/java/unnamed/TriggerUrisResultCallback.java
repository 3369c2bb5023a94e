/*
 * Binder callback that stores a received list of trigger URIs in a shared AtomicReference and
 * wakes threads waiting on that reference.
 */
package unnamed;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisResultCallback extends BinderStub implements TriggerUrisListener {
   public final AtomicReference result;

   public TriggerUrisResultCallback(ServiceConnector connector, AtomicReference result) {
      super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
      this.result = result;
   }

   @Override
   public final void onTriggerUrisReceived(List uris) {
      AtomicReference result = this.result;
      // set and notifyAll happen while holding the reference's monitor, which notifyAll requires;
      // threads blocked in result.wait() then wake.
      synchronized (result) {
         result.set(uris);
         result.notifyAll();
      }
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) {
      // Only transaction code 2 is handled; any other code returns false without reading the
      // parcel.
      if (code != 2) {
         return false;
      } else {
         ArrayList uris = data.createTypedArrayList(TriggerUri.CREATOR);
         ParcelUtil.enforceNoDataAvail(data);
         this.onTriggerUrisReceived(uris);
         return true;
      }
   }
}

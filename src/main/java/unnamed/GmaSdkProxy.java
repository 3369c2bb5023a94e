/*
 * Binder proxy with one call: writeSdkRequest writes the request and a fixed tag string into a
 * parcel and hands it to transactAndDiscardReply with code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class GmaSdkProxy extends RemoteProxy implements GmaSdkService {
  public GmaSdkProxy(IBinder binder, String descriptor, byte tag) {
    super(binder, descriptor, tag);
  }

  public final void writeSdkRequest(SdkRequest sdkRequest) {
    Parcel parcel = obtainParcelForVersion();
    ParcelUtils.writeParcelable(parcel, sdkRequest);
    parcel.writeString("GMA_SDK");
    transactAndDiscardReply(2, parcel);
  }
}

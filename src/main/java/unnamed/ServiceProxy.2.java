/*
 * A binder proxy that makes two transactions through its base class. Code 4 sends a payload and a
 * callback and reads no reply, while code 5 returns a service handle read from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy
  extends ServiceBinderBase
  implements ServiceInterface
{
  public ServiceProxy(IBinder paramIBinder, String paramString, byte paramByte) {
    super(paramIBinder, paramString, paramByte);
  }
  
  @Override
  public final void registerCallbacks(BinderPayload payload, ServiceCallback callback) {
    Parcel p = obtainParcelForVersion();
    ParcelUtils.write(p, payload);
    ParcelUtils.write(p, callback);
    transactAndDiscardReply(4, p);
  }
  
  @Override
  public final ServiceHandle queryService() {
    Parcel p = obtainParcelForVersion();
    p = transactForReplySafe(5, p);
    ServiceHandle result = ServiceHandleStub.asInterface(p.readStrongBinder());
    // The reply parcel is recycled only after the binder has been read from it.
    p.recycle();
    return result;
  }

}

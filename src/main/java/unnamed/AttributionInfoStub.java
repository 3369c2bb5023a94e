/*
 * Serves an ad attribution-info binder interface. asInterface turns an IBinder into that
 * interface. handleTransaction answers two transaction codes by writing fields of the
 * AttributionInfoImpl subclass into the reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AttributionInfoStub extends BinderStub implements AttributionInfo {
    public static AttributionInfo asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // If the binder lives in this process, the local object is returned directly; otherwise a
        // proxy wraps the remote binder.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
        if (iInterfaceQueryLocalInterface instanceof AttributionInfo) {
            return (AttributionInfo) iInterfaceQueryLocalInterface;
        }
        return new AttributionInfoProxy(iBinder);
    }

    public AttributionInfoStub(String str) {
        super(str);
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Code 3 replies with the items list and code 2 with the text string. Any other code
        // returns false to report it unhandled. The casts throw ClassCastException if this is not
        // an AttributionInfoImpl.
        if (i != 2) {
            if (i != 3) {
                return false;
            }
            AttributionInfoImpl info = (AttributionInfoImpl) this;
            parcel2.writeNoException();
            parcel2.writeList(info.items);
            return true;
        }
        AttributionInfoImpl info2 = (AttributionInfoImpl) this;
        parcel2.writeNoException();
        parcel2.writeString(info2.text);
        return true;
    }
}

/*
 * Sends billing requests over a binder and returns the remote side's answer. Each method gets a
 * Parcel from obtainParcelWithToken and writes its arguments in a fixed order. It then transacts
 * with a method-specific code through transactForReplyAlt2, reads one int or Bundle from the
 * reply, and recycles the reply. The remote side reads the fields in the same sequence, so the
 * order of writes in each method is part of the protocol and must not change.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class BillingServiceProxy extends RemoteProxy implements BillingService {
    public int sendBundleForInt(int id, Bundle bundle, String str1, String str2)
            throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(id);
        data.writeString(str1);
        data.writeString(str2);
        int flag = ParcelHelper.parcelFlag;
        // The 1 before the Bundle marks the Parcelable as present, the AIDL convention for a
        // non-null value; without it the receiver would not read the Bundle that follows.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // Transaction code 10; the reply is read before it is recycled, since a recycled Parcel
        // can no longer be read.
        Parcel reply = transactForReplyAlt2(10, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    public Bundle requestBundleByStrings(String packageName, String sku, String token)
            throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // The version is fixed at 3 here, unlike the methods that take it as a parameter.
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(sku);
        data.writeString(token);
        // A null string fills a fourth string slot after the token so the layout matches what the
        // receiver expects.
        data.writeString(null);
        Parcel reply = transactForReplyAlt2(3, data);
        Parcelable.Creator creator = Bundle.CREATOR;
        // The reply is decoded into a Bundle by ParcelHelper.readParcelable and returned after the
        // reply Parcel is recycled.
        Bundle result = (Bundle) ParcelHelper.readParcelable(reply);
        reply.recycle();
        return result;
    }

    public Bundle requestBundleWithExtras(int version, String packageName, String sku,
                                                 String type, Bundle extras) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(version);
        data.writeString(packageName);
        data.writeString(sku);
        data.writeString(type);
        data.writeString(null);
        int flag = ParcelHelper.parcelFlag;
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        Parcel reply = transactForReplyAlt2(8, data);
        Parcelable.Creator creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelHelper.readParcelable(reply);
        reply.recycle();
        return result;
    }

    public Bundle requestSubsBundle(String packageName, String sku) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(3);
        data.writeString(packageName);
        // The type is fixed to "subs" between the package name and the sku, so callers pass only
        // the sku.
        data.writeString("subs");
        data.writeString(sku);
        Parcel reply = transactForReplyAlt2(4, data);
        Parcelable.Creator creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelHelper.readParcelable(reply);
        reply.recycle();
        return result;
    }

    public Bundle requestSubsBundleWithExtras(int version, Bundle extras, String packageName,
                                                     String sku) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(version);
        data.writeString(packageName);
        data.writeString("subs");
        data.writeString(sku);
        int flag = ParcelHelper.parcelFlag;
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        Parcel reply = transactForReplyAlt2(11, data);
        Parcelable.Creator creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelHelper.readParcelable(reply);
        reply.recycle();
        return result;
    }

    public Bundle requestBundleWithTwoExtras(int version, String packageName, String sku,
                                                     Bundle extra1, Bundle extra2) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(version);
        data.writeString(packageName);
        data.writeString(sku);
        int flag = ParcelHelper.parcelFlag;
        data.writeInt(1);
        extra1.writeToParcel(data, 0);
        data.writeInt(1);
        extra2.writeToParcel(data, 0);
        // Transaction code 901 carries two Bundles, each preceded by its own presence marker of 1.
        Parcel reply = transactForReplyAlt2(901, data);
        Parcelable.Creator creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelHelper.readParcelable(reply);
        reply.recycle();
        return result;
    }

    /**
     * The binder, descriptor and flag are all handed to RemoteProxy, which performs the
     * transactions.
     */
    public BillingServiceProxy(IBinder binder, String descriptor, byte flag) {
        super(binder, descriptor, flag);
    }
}

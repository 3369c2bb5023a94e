/*
 * Configures a RemoteServiceClient for the phenotype service by supplying its interface
 * descriptor, start action, feature list and minimum APK version. createServiceInterface turns a
 * binder into the service interface, and the descriptor string it uses must stay equal to the one
 * getServiceDescriptor returns.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class PhenotypeClient extends RemoteServiceClient {

    public PhenotypeClient(Context context, Looper looper, int i, ClientConfig config, ConnectedListener connectedListener, FailedListener failedListener) {
        super(context, looper, i, config, connectedListener, failedListener);
    }

    @Override
    public final ExperimentParam[] getApiFeatures() {
        return ApiFeatures.phenotypeFeatures;
    }

    @Override
    public final int getMinApkVersion() {
        return 9410000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A local interface of type ServiceProxy means the binder already lives in this process
        // and is reused; otherwise the binder is wrapped in a new proxy of kind 7.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (localInterface instanceof ServiceProxy) {
            return (ServiceProxy) localInterface;
        }
        return new ServiceProxy(iBinder, "com.google.android.gms.phenotype.internal.IPhenotypeService", (byte) 7);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }
}

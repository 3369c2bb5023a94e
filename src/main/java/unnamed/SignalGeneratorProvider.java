/*
 * Obtains a signal generator for the stored request in two ways. b asks a given remote service
 * interface for it. c loads a named creator binder and asks that creator. Both paths pass the
 * context wrapped in w58 along with the request, and c returns null when the creator cannot be
 * loaded or the call fails.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzr;

public final class SignalGeneratorProvider extends f4e {
    public final Context context;
    public final ege request;

    public SignalGeneratorProvider(Context context, ege request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public final Object b(jwe remoteServiceApi) {
        return remoteServiceApi.o3(
                new w58(this.context),
                this.request,
                252130000
        );
    }

    @Override
    public final Object c() {
        Context ctx = this.context;
        w58 wrapper = new w58(ctx);

        zme creator;
        try {
            IBinder binder = (IBinder)au4.s0(ctx).b("com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl");
            int i = yme.a;

            creator = null;
            if (binder != null) {
                // A local object that already implements zme is used directly; otherwise the
                // binder is wrapped in an rme proxy.
                IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
                if (queryLocalInterface instanceof zme) {
                    creator = (zme)queryLocalInterface;
                } else {
                    creator = new rme(binder, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator", (byte) 6);
                }
            }
        } catch (Exception e) {
            // A failure during lookup is wrapped in zzr and caught at once, so c returns null.
            try {
                throw new zzr(e);
            } catch (zzr e2) {
                return null;
            }
        }

        try {
            ege request = this.request;
            // A null creator makes this throw NullPointerException, which the catch below turns
            // into a null result, just as it does for a RemoteException.
            Object generator = ((rme)creator).h5(wrapper, request);
            return generator;
        } catch (RemoteException | NullPointerException e) {
            // A missing creator or a failed remote call yields no generator
        }

        return null;
    }
}

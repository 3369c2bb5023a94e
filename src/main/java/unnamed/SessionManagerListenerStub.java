/*
 * Receives binder transactions for a remote session manager listener interface and forwards them
 * to a local mia listener. X1 decodes each transaction code. Code 1 returns a w58 wrapper of the
 * listener. Codes 2 to 10 unwrap a session object from a strong binder, read an optional string,
 * int or boolean, and call one listener method. Code 11 writes a fixed int. Session callbacks run
 * only when the unwrapped object is a y61 and the listener is non-null. Even when a callback is
 * skipped, the reply still carries the no-exception marker, so a wrong-typed session is dropped
 * without error. Unknown codes return false.
 */
package unnamed;

import android.os.Parcel;

public final class SessionManagerListenerStub extends pbd {
    public final mia listener;
    public final Class sessionType;

    public SessionManagerListenerStub(mia listener) {
        // The descriptor string names the remote interface this stub serves. sessionType limits
        // every forwarded callback to y61 sessions.
        super("com.google.android.gms.cast.framework.ISessionManagerListener", (byte) 3);
        this.listener = listener;
        this.sessionType = y61.class;
    }

    @Override
    public final boolean X1(int code, Parcel in, Parcel out) {
        fha sessionItem;
        sa5 wrapper;
        boolean flag;
        switch (code) {
            case 1:
                // The no-exception marker is written before the wrapper because the reply must put
                // the status first and the returned value second.
                mia listener = this.listener;
                w58 listenerWrapper = new w58(listener);
                out.writeNoException();
                sne.c(out, listenerWrapper);
                return true;
            case 2:
                // Parcel values are read in the order the sender wrote them: first the session
                // binder, then any extra value. sne.d is applied only after the last read.
                wrapper = w58.u2(in.readStrongBinder());
                sne.d(in);
                sessionItem = (fha) w58.V2(wrapper);
                // isInstance returns false for null, so a null session skips the callback but
                // still gets a normal reply.
                if (this.sessionType.isInstance(sessionItem) && this.listener != null) {
                    this.listener.K((fha) this.sessionType.cast(sessionItem));
                }
                out.writeNoException();
                return true;
            case 3:
                wrapper = w58.u2(in.readStrongBinder());
                // This string follows the binder in the parcel, so the two reads must keep this
                // order.
                String value = in.readString();
                sne.d(in);
                sessionItem = (fha) w58.V2(wrapper);
                if (this.sessionType.isInstance(sessionItem) && this.listener != null) {
                    this.listener.s((fha) this.sessionType.cast(sessionItem), value);
                }
                out.writeNoException();
                return true;
            case 4:
                wrapper = w58.u2(in.readStrongBinder());
                int readInt = in.readInt();
                sne.d(in);
                sessionItem = (fha) w58.V2(wrapper);
                if (this.sessionType.isInstance(sessionItem) && this.listener != null) {
                    this.listener.y((fha) this.sessionType.cast(sessionItem), readInt);
                }
                out.writeNoException();
                return true;
            case 5:
                wrapper = w58.u2(in.readStrongBinder());
                sne.d(in);
                sessionItem = (fha) w58.V2(wrapper);
                if (this.sessionType.isInstance(sessionItem) && this.listener != null) {
                    this.listener.n((fha) this.sessionType.cast(sessionItem));
                }
                out.writeNoException();
                return true;
            case 6:
                wrapper = w58.u2(in.readStrongBinder());
                int readInt2 = in.readInt();
                sne.d(in);
                sessionItem = (fha) w58.V2(wrapper);
                if (this.sessionType.isInstance(sessionItem) && this.listener != null) {
                    this.listener.H((fha) this.sessionType.cast(sessionItem), readInt2);
                }
                out.writeNoException();
                return true;
            case 7:

                wrapper = w58.u2(in.readStrongBinder());
                String value2 = in.readString();
                sne.d(in);
                sessionItem = (fha) w58.V2(wrapper);
                if (this.sessionType.isInstance(sessionItem) && this.listener != null) {
                    this.listener.N((fha) this.sessionType.cast(sessionItem), value2);
                }
                out.writeNoException();
                return true;
            case 8:


                wrapper = w58.u2(in.readStrongBinder());
                int flagValue = sne.a;
                // Any non-zero int counts as true. For example, 2 gives true and 0 gives false.
                flag = in.readInt() != 0;

                sne.d(in);
                sessionItem = (fha) w58.V2(wrapper);
                if (this.sessionType.isInstance(sessionItem) && this.listener != null) {
                    this.listener.q((fha) this.sessionType.cast(sessionItem), flag);
                }
                out.writeNoException();
                return true;


            case 9:
                wrapper = w58.u2(in.readStrongBinder());
                int readInt3 = in.readInt();
                sne.d(in);
                sessionItem = (fha) w58.V2(wrapper);
                if (this.sessionType.isInstance(sessionItem) && this.listener != null) {
                    this.listener.o((fha) this.sessionType.cast(sessionItem), readInt3);
                }
                out.writeNoException();
                return true;
            case 10:
                wrapper = w58.u2(in.readStrongBinder());
                int readInt4 = in.readInt();
                sne.d(in);
                sessionItem = (fha) w58.V2(wrapper);
                if (this.sessionType.isInstance(sessionItem) && this.listener != null) {
                    this.listener.v((fha) this.sessionType.cast(sessionItem), readInt4);
                }
                out.writeNoException();
                return true;
            case 11:
                // Code 11 writes only the status marker and a constant, without touching any
                // session or listener.
                out.writeNoException();
                out.writeInt(12451000);
                return true;
            default:
                return false;
        }
    }
}

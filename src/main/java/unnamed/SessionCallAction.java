/*
 * Stores a tw6 target and a from/to pair so a session call can run later; a picks one of three
 * session methods by kind and passes the target's c_3, the sequence and the pair.
 */
package unnamed;

import android.os.RemoteException;

public final class SessionCallAction
implements pw6 {
    public final tw6 target;
    public final int from;
    public final int to;
    public final byte kind;

    public SessionCallAction(tw6 target, int from, int to, byte kind) {
        this.kind = kind;
        this.target = target;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void a(fa5 session, int sequence) throws RemoteException {
        byte kind = this.kind;
        int to = this.to;
        int from = this.from;
        tw6 target = this.target;
        switch (kind) {
            case 0:
                session.e1(target.c_3, sequence, from, to);
                return;
            case 1:
                session.G0(target.c_3, sequence, from, to);
                return;
            // Every kind other than 0 and 1 goes to W4.
            default:
                session.W4(target.c_3, sequence, from, to);
                return;
        }
    }
}

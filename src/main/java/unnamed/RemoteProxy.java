/*
 * Base for Binder client proxies. It keeps the remote IBinder, the interface descriptor and a
 * version byte, and offers helpers that send a Parcel the caller has built. A caller gets a Parcel
 * already stamped with the descriptor, writes its arguments, then passes it to one transact
 * helper, which recycles that data Parcel every time. One-way helpers send with FLAG_ONEWAY and
 * read no reply. The other helpers wait for the reply and rethrow any exception the remote side
 * wrote into it. They then either return the reply for the caller to read and recycle, or recycle
 * it themselves.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

public abstract class RemoteProxy implements IInterface {
    
    /**
     * Set per subclass; for example, the delegate-creator proxy passes 6. Only
     * obtainParcelForVersion and transactByVersion switch on it, and every branch in both does the
     * same thing.
     */
    public final byte version;
    public final android.os.IBinder binder;
    public final String descriptor;
    
    public RemoteProxy(android.os.IBinder binder, String descriptor, byte b) {
        this.version = b;
        this.binder = binder;
        this.descriptor = descriptor;
    }
    
    /**
     * One-way call: transact returns without waiting, so there is no reply to read. data is
     * recycled in finally even if transact throws, and any Throwable, RemoteException included,
     * leaves through sneakyThrow without being declared.
     */
    public void transactOneway(int code, Parcel data) {
        try {
            try {
                binder.transact(code, data, null, android.os.IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Same as transactOneway with the code fixed at 2, except that RemoteException is declared
     * instead of being tunnelled.
     */
    public void transactOnewayCode2(Parcel data) throws android.os.RemoteException {
        try {
            binder.transact(2, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
    
    /**
     * The caller owns the returned reply and must recycle it after reading. On a RuntimeException,
     * including one that readException raises for a remote failure, the reply is recycled here
     * before the exception is rethrown.
     */
    public Parcel transactForReply(int code, Parcel data) throws android.os.RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // readException throws if the remote side wrote an exception header. Otherwise it
            // moves past the header, so the caller reads results from the right position.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
    
    /**
     * One-way call with the transaction code fixed at 1. Failures are rethrown without being
     * declared.
     */
    public void transactOnewayCode1(Parcel data) {
        try {
            try {
                binder.transact(1, data, null, android.os.IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Same reply handling as transactForReply, but nothing is declared: a checked RemoteException
     * is rethrown through sneakyThrow.
     */
    public Parcel transactForReplyWrapped(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Same contract as transactForReply: the caller owns and recycles the returned reply.
     */
    public Parcel transactForReplyChecked(int code, Parcel data) throws android.os.RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
    
    /**
     * Behaves like transactForReplyWrapped: the reply is returned to the caller and failures are
     * rethrown without being declared.
     */
    public Parcel transactForReplySafe(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public final android.os.IBinder asBinder() {
        return binder;
    }
    
    /**
     * For calls whose result is not used. It waits for the reply, rethrows any remote exception,
     * then recycles both Parcels in finally.
     */
    public void transactAndDiscardReply(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Behaves like transactOneway for any code.
     */
    public void transactOnewayGeneric(int code, Parcel data) {
        try {
            try {
                binder.transact(code, data, null, android.os.IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Behaves like transactAndDiscardReply.
     */
    public void transactDiscardReplyChecked(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Starts each request Parcel. The remote stub checks this token before it reads any arguments,
     * so the token must be written first.
     */
    public Parcel obtainParcelWithToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
    
    /**
     * Same as transactForReply: reply ownership passes to the caller.
     */
    public Parcel transactForReplyAlt(int code, Parcel data) throws android.os.RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
    
    /**
     * Same as transactForReply: reply ownership passes to the caller.
     */
    public Parcel transactForReplyAlt2(int code, Parcel data) throws android.os.RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
    
    /**
     * Declares RemoteException. Both Parcels are recycled whether or not transact or readException
     * throws.
     */
    public void transactDiscardingReply(int code, Parcel data) throws android.os.RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
    
    /**
     * Every value of version (2, 4 or any other) runs the same wait, check and discard sequence,
     * so the effect matches transactAndDiscardReply.
     */
    public void transactByVersion(int code, Parcel data) {
        try {
            byte v = version;
            switch (v) {
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    break;
                }
                case 4: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    break;
                }
                case 2: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Each version branch writes the same interface token, so the result equals
     * obtainParcelWithToken.
     */
    public Parcel obtainParcelForVersion() {
        String desc = descriptor;
        Parcel data = Parcel.obtain();
        switch (version) {
            default: {
                data.writeInterfaceToken(desc);
                break;
            }
            case 3: {
                data.writeInterfaceToken(desc);
                break;
            }
            case 7: {
                data.writeInterfaceToken(desc);
                break;
            }
            case 4: {
                data.writeInterfaceToken(desc);
                break;
            }
            case 6: {
                data.writeInterfaceToken(desc);
                break;
            }
            case 2: {
                data.writeInterfaceToken(desc);
                break;
            }
        }
        return data;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the original throwable is thrown unchanged. The RuntimeException return
        // type only lets callers write "throw sneakyThrow(t)" to end a path.
        throw (T) thrown;
    }
}

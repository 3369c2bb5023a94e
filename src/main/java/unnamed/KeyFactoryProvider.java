/*
 * Puts several small callback roles behind one class: a KeyFactory lookup, two message handlers
 * whose bodies only cast their argument to Message, and an accessor for the session manager's
 * shared state that must run on the main thread.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class KeyFactoryProvider implements KeyFactoryLookup, SharedStateProvider, ResultConsumer, ResultHandler {
    /**
     * The shared instance uses kind 11, which falls to the default branch of handleResult.
     */
    public static final KeyFactoryProvider INSTANCE = new KeyFactoryProvider((byte) 11);
    public final byte kind;

    public KeyFactoryProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object getKeyFactory(String name, Provider provider) throws NoSuchAlgorithmException {
        // A null provider uses the platform's default provider search; otherwise only the given
        // provider is asked, and either path throws NoSuchAlgorithmException when the algorithm is
        // unavailable.
        if (provider == null) {
            return KeyFactory.getInstance(name);
        }
        KeyFactory instance = KeyFactory.getInstance(name, provider);
        return instance;
    }

    @Override // unnamed.ResultConsumer
    public void consume(Object obj, Callback callback) {
        Message message = (Message) obj;
    }

    @Override
    public void handleResult(Object obj) {
        // Every branch does the same cast, so the only observable effect is a ClassCastException
        // when a non-null obj is not a Message.
        switch (this.kind) {
            case 0: {
                Message message = (Message) obj;
                return;
            }
            case 1: {
                Message message = (Message) obj;
                return;
            }
            case 2: {
                Message message = (Message) obj;
                return;
            }
            case 4: {
                Message message = (Message) obj;
                return;
            }
            case 5: {
                Message message = (Message) obj;
                return;
            }
            default: {
                Message message = (Message) obj;
                return;
            }
        }
    }

    @Override
    public Object getSharedState() {
        SessionManager sessionManager;
        Key stateKey = Keys.STATE_KEY;
        Key sessionKey = SessionManager.KEY;
        // Must run on the main thread; SessionManager.instance is checked non-null before its
        // state holder is read.
        EmptyObjectArrays.checkMainThread("Must be called from the main thread.");
        sessionManager = SessionManager.instance;
        EmptyObjectArrays.checkNotNull(sessionManager);
        EmptyObjectArrays.checkMainThread("Must be called from the main thread.");
        return sessionManager.stateHolder.state;
    }
}

/*
 * Holds the callbacks, key, payload and scope of one registration together with its outcome in
 * result, and dispose releases that outcome according to its runtime type.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class DisposableSlot {
    public Object result;
    public final Owner2 owner;
    public final Object key;
    public final Function3 onSuccess;
    public final Function3 onError;
    public final Object payload;
    public final SuspendLambda scope;
    public final Function3 onCancel;
    /**
     * Starts at -1 and is passed with the owner's key to Holder.release; nothing here assigns any
     * other value.
     */
    public int index;

    public DisposableSlot(Owner2 owner2, Object key, Function3 onSuccess, Function3 onError, Object payload, SuspendLambda scope, Function3 onCancel) {
        this.owner = owner2;
        this.key = key;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.payload = payload;
        this.scope = scope;
        this.onCancel = onCancel;
        this.index = -1;
    }

    /**
     * A Holder result gets only release; a DisposableHandle result gets its own dispose; a null or
     * any other result is left alone, so calling this before result is set does nothing.
     */
    public final void dispose() {
        Holder holder;
        Object obj = this.result;
        if (obj instanceof Holder) {
            holder = (Holder) obj;
            holder.release(this.index, this.owner.key);
            return;
        }
        DisposableHandle disposableHandle = null;
        if (obj instanceof DisposableHandle) {
            disposableHandle = (DisposableHandle) obj;
        }
        if (disposableHandle != null) {
            disposableHandle.dispose();
        }
    }
}

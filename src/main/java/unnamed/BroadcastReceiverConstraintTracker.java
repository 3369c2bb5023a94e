/*
 * Holds only a log tag, built once through Logger2.tagWithPrefix.
 */
package unnamed;

public abstract class BroadcastReceiverConstraintTracker {
   public static final String TAG = Logger2.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
}

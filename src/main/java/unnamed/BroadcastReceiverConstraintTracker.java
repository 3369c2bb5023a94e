package unnamed;

import timber.log.Timber;

public abstract class BroadcastReceiverConstraintTracker {
   /**
    * Holds only the log tag, built through Timber.tagWithPrefix.
    */
   public static final String TAG = Timber.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
}

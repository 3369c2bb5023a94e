/*
 * Sends Braze events to an in-app message manager, and one subscriber class serves two event
 * kinds. The eventType byte given at construction chooses whether trigger treats the event as an
 * InAppMessageEvent or as an SdkDataWipeEvent.
 */
package unnamed;

import com.braze.events.IEventSubscriber;
import com.braze.events.InAppMessageEvent;
import com.braze.events.SdkDataWipeEvent;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class BrazeInAppMessageSubscriber implements IEventSubscriber {
    public final byte eventType;
    public final BrazeInAppMessageManager manager;

    public BrazeInAppMessageSubscriber(BrazeInAppMessageManager brazeInAppMessageManager, byte eventType) {
        this.eventType = eventType;
        this.manager = brazeInAppMessageManager;
    }

    @Override
    // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        byte eventType = this.eventType;
        BrazeInAppMessageManager brazeInAppMessageManager = this.manager;
        // Type 0 casts the event to InAppMessageEvent and passes it to b. Any other value casts it
        // to SdkDataWipeEvent and passes it to a, so an event of the other class throws
        // ClassCastException.
        switch (eventType) {
            case 0:
                BrazeInAppMessageManager.b(brazeInAppMessageManager, (InAppMessageEvent) event);
                return;
            default:
                BrazeInAppMessageManager.a(brazeInAppMessageManager, (SdkDataWipeEvent) event);
                return;
        }
    }
}

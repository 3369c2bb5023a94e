/*
 * Braze event subscriber that passes each event, together with the target given at construction,
 * to one of four static handlers chosen by the kind byte. Kinds 0 to 2 select fixed handlers and
 * any other value uses the last one; both target and event are cast to the types that handler
 * takes.
 */
package unnamed;

import com.braze.events.IEventSubscriber;

public final class EventForwarder2 implements IEventSubscriber {
    public final byte kind;
    public final Object target;

    public EventForwarder2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                bo.app.mf.a((bo.app.mf) target, (bo.app.t80) event);
                break;
            case 1:
                bo.app.n60.a((bo.app.n60) target, (bo.app.o60) event);
                break;
            case 2:
                bo.app.pc.a((bo.app.pc) target, (bo.app.ma0) event);
                break;
            default:
                bo.app.ur.a((bo.app.ur) target, (bo.app.lr) event);
                break;
        }
    }
}

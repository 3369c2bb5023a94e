/*
 * Adapts another helper in one of two modes fixed by the constructor used, and keeps the choice in
 * $id. In mode 0, updateState routes state reports from a SwitchingFuture's child balancers into
 * that SwitchingFuture, and it decides whether to promote the pending delegate or pass the update
 * on to the owner. In mode 1, it wraps an inner helper: pickers are wrapped in DetectionPicker,
 * and new channels are wrapped in TrackedChannel and registered with the mc8's address trackers.
 * getDelegate picks the forwarding target for each mode, and the remaining overrides only forward
 * to it.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class DelegatingHelper extends FileUtils {
    // 0: helper handed to a child balancer of a SwitchingFuture; 1: wraps the delegate helper of an mc8.
    public final byte $id;
    /**
     * Holds a SwitchingFuture in mode 0 and an mc8 in mode 1; each branch casts it to match.
     */
    public final Balancer target;
    /**
     * Mode 1 treats it as the wrapped helper, and mode 0 treats it as the child Balancer whose
     * reports arrive here; the mode-0 constructor does not set it.
     */
    public Object inner;

    public DelegatingHelper(mc8 target, FileUtils inner) {
        super(0);
        this.$id = 1;
        this.target = target;
        this.inner = inner;
    }

    @Override
    public final void updateState(ChannelState state, FlowUtils picker) {
        switch (this.$id) {
            case 0:
                {
                    Balancer balancer = (Balancer) this.inner;
                    SwitchingFuture switchingFuture = (SwitchingFuture) this.target;
                    Balancer pendingDelegate = switchingFuture.pendingDelegate;
                    // A report from the pending child is stored as the pending state and picker,
                    // and the switch happens only once that child reaches READY.
                    if (balancer == pendingDelegate) {
                        // Requires hasPending to be true, which is only the case while the current
                        // delegate's last report was READY.
                        Preconditions2.verifyState("there's pending lb while current lb has been out of READY", switchingFuture.hasPending);
                        switchingFuture.pendingKey = state;
                        switchingFuture.pendingValue = picker;
                        if (state == ChannelState.READY) {
                            switchingFuture.switchToPendingDelegate();
                        }
                    } else if (balancer == switchingFuture.delegate) {
                        switchingFuture.hasPending = state == ChannelState.READY;
                        // Leaving READY while a real pending delegate exists (not the idle one)
                        // switches to it at once. Any other case passes the update up to the
                        // owner. For example, current reports CONNECTING with a built pending
                        // delegate, so it switches.
                        if (!switchingFuture.hasPending && pendingDelegate != switchingFuture.idleDelegate) {
                            switchingFuture.switchToPendingDelegate();
                        } else {
                            switchingFuture.owner.updateState(state, picker);
                        }
                    }
                    // A report from a balancer that is neither pending nor current is dropped.
                    return;
                }
            default:
                ((FileUtils) this.inner).updateState(state, new DetectionPicker(picker));
                return;
        }
    }

    /**
     * Mode 0 forwards to the SwitchingFuture's owner, and mode 1 forwards to the wrapped helper.
     */
    public final FileUtils getDelegate() {
        switch (this.$id) {
            case 0:
                return ((SwitchingFuture) this.target).owner;
            default:
                return (FileUtils) this.inner;
        }
    }

    @Override
    public ChannelHandle createChannel(ChannelArgs args) {
        switch (this.$id) {
            case 1:
                {
                    mc8 balancer = (mc8) this.target;
                    AddressTrackerMap trackers = balancer.d;
                    // The channel is created by the wrapped helper and then wrapped, so callers
                    // always get the TrackedChannel.
                    ChannelHandle channel = ((FileUtils) this.inner).createChannel(args);
                    TrackedChannel trackedChannel = new TrackedChannel(balancer, channel);
                    List addressGroups = (List) args.addresses;
                    // Registration needs mc8.n to accept the groups and the first address of the
                    // first group to already have a tracker. Otherwise the channel is returned
                    // untracked.
                    if (mc8.n(addressGroups) && trackers.containsKey(((AddressGroup) addressGroups.get(0)).addresses.get(0))) {
                        AddressTracker tracker = (AddressTracker) trackers.get(((AddressGroup) addressGroups.get(0)).addresses.get(0));
                        tracker.addChannel(trackedChannel);
                        // A tracker with an ejection time marks new channels to that address as
                        // ejected from the start.
                        if (tracker.ejectionTime != null) {
                            trackedChannel.eject();
                        }
                    }
                    return trackedChannel;
                }
            default:
                // Mode 0 creates channels through the owner without wrapping them.
                return getDelegate().createChannel(args);
        }
    }

    @Override
    public final MiscHelpers getHelpers() {
        return getDelegate().getHelpers();
    }

    @Override
    public final String toString() {
        ResultCallback resultCallback = CrashReporter2.toStringHelper(this);
        // Prints the current forwarding target under the label "delegate".
        resultCallback.add(getDelegate(), "delegate");
        return resultCallback.toString();
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        return getDelegate().getScheduledExecutor();
    }

    @Override
    public final ChannelLog getChannelLog() {
        return getDelegate().getChannelLog();
    }

    @Override
    public final void refresh() {
        getDelegate().refresh();
    }

    public DelegatingHelper(SwitchingFuture target) {
        super(0);
        this.$id = 0;
        this.target = target;
    }
}

/*
 * A load balancer that holds a current delegate and may prepare a pending one. Updates, errors and
 * empty-update checks go to the pending delegate unless it is still the idle placeholder, in which
 * case they go to the current one. switchToPendingDelegate hands the pending key and picker to the
 * owner, shuts the current delegate down and promotes the pending one, leaving the idle
 * placeholder pending again.
 */
package unnamed;

public final class SwitchingFuture extends AddressBalancer {
    public static final BufferPicker EMPTY = new BufferPicker((byte) 1);
    public FlowUtils activeConfig;
    public AddressBalancer currentDelegate;
    public boolean hasPending;
    /**
     * Placeholder compared by identity to tell whether a pending delegate exists.
     */
    public final IdleLoadBalancer idleDelegate;
    public final DelegatingHelper owner;
    public AddressBalancer pendingDelegate;
    public FlowUtils pendingConfig;
    public ConfigKey pendingKey;
    public BalancingPicker pendingPicker;

    /**
     * Both slots start as the idle placeholder, so early calls reach it through the current slot.
     */
    public SwitchingFuture(DelegatingHelper ownerBuilder) {
        super((byte) 0);
        this.idleDelegate = new IdleLoadBalancer(this);
        AddressBalancer loadBalancer = idleDelegate;
        this.currentDelegate = loadBalancer;
        this.pendingDelegate = loadBalancer;
        this.owner = ownerBuilder;
    }

    @Override // unnamed.AddressBalancer
    public final boolean canHandleEmptyUpdate() {
        AddressBalancer loadBalancer = this.pendingDelegate;
        if (loadBalancer == this.idleDelegate) {
            loadBalancer = this.currentDelegate;
        }
        return loadBalancer.canHandleEmptyUpdate();
    }

    @Override // unnamed.AddressBalancer
    public final void handleError(ErrorCause errorCause) {
        AddressBalancer loadBalancer = this.pendingDelegate;
        if (loadBalancer == this.idleDelegate) {
            loadBalancer = this.currentDelegate;
        }
        loadBalancer.handleError(errorCause);
    }

    @Override // unnamed.AddressBalancer
    public final void handleUpdate(AddressUpdate addressUpdate) {
        AddressBalancer loadBalancer = this.pendingDelegate;
        if (loadBalancer == this.idleDelegate) {
            loadBalancer = this.currentDelegate;
        }
        loadBalancer.handleUpdate(addressUpdate);
    }

    @Override // unnamed.AddressBalancer
    public final void shutdown() {
        // When no switch has happened both slots hold the idle placeholder, so it is shut down
        // twice.
        this.pendingDelegate.shutdown();
        this.currentDelegate.shutdown();
    }

    public final void switchToPendingDelegate() {
        ConfigKey pendingKey = this.pendingKey;
        BalancingPicker pendingPicker = this.pendingPicker;
        // The owner receives the pending key and picker before the old delegate is shut down.
        this.owner.updateState(pendingKey, pendingPicker);
        this.currentDelegate.shutdown();
        this.currentDelegate = this.pendingDelegate;
        this.activeConfig = this.pendingConfig;
        // Resetting to the placeholder routes later calls to the newly promoted delegate.
        this.pendingDelegate = this.idleDelegate;
        this.pendingConfig = null;
    }

    @Override
    public final String toString() {
        Helpers helper = ObjectDescriber.describe(this);
        AddressBalancer loadBalancer = this.pendingDelegate;
        if (loadBalancer == this.idleDelegate) {
            loadBalancer = this.currentDelegate;
        }
        // Describes the delegate that calls would currently reach, not both slots.
        helper.add(loadBalancer, "delegate");
        return helper.toString();
    }
}

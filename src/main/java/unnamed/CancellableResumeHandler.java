/*
 * Handles completion of a child node by trying to hand the proposed value on to the following
 * node, closing the node list and retrying once before completing the owner directly.
 */
package unnamed;

public final class CancellableResumeHandler extends nr5 {
    public final tr5 owner;
    public final ResumeState resumeState;
    public final ChildNode node;
    public final Object proposedValue;

    public CancellableResumeHandler(tr5 owner, ResumeState resumeState, ChildNode node, Object proposedValue) {
        this.owner = owner;
        this.resumeState = resumeState;
        this.node = node;
        this.proposedValue = proposedValue;
    }

    @Override
    public final boolean k() {
        return false;
    }

    @Override
    public final void l(Throwable cause) {
        ChildNode nextNode = tr5.V(this.node);
        tr5 owner = this.owner;
        ResumeState resumeState = this.resumeState;
        Object proposedValue = this.proposedValue;
        if (nextNode == null || !owner.f0(resumeState, nextNode, proposedValue)) {
            resumeState.nodes.close(new CloseMarker(2), 2);
            // Retry once more after closing, then complete with the computed result.
            ChildNode retryNode = tr5.V(this.node);
            if (retryNode == null || !owner.f0(resumeState, retryNode, proposedValue)) {
                owner.p(owner.B(resumeState, proposedValue));
            }
        }
    }
}

/*
 * QueueTask that runs a NodeFactory action, and the constructor chosen fixes mode. The (name,
 * action) form passes true to the base, and runOnce returns the action's result as a long, so that
 * result must be a Number. The (flag, name, action) form runs the action and always returns -1.
 */
package unnamed;

public final class DelayedTask extends QueueTask {
    public final byte mode;
    public final NodeFactory action;

    public DelayedTask(String name, NodeFactory action) {
        super(name, true);
        this.mode = (byte) 1;
        this.action = action;
    }

    @Override // unnamed.QueueTask
    public final long runOnce() {
        byte b = this.mode;
        NodeFactory nodeFactory = this.action;
        switch (b) {
            case 0:
                nodeFactory.invoke();
                return -1L;
            default:
                return ((Number) nodeFactory.invoke()).longValue();
        }
    }

    public DelayedTask(boolean z, String name, NodeFactory action) {
        super(name, z);
        this.mode = (byte) 0;
        this.action = action;
    }
}

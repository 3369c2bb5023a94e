/*
 * Zero-argument function over one MagnifierNode; the kind byte picks which of three static
 * MagnifierNode methods invoke calls with that node, and any kind other than 0 or 1 takes the last
 * one.
 */
package unnamed;

import androidx.compose.foundation.MagnifierNode;

public final class MagnifierNodeAction implements NodeFactory {
    public final byte kind;
    public final MagnifierNode node;

    public MagnifierNodeAction(MagnifierNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        MagnifierNode node = this.node;
        switch (kind) {
            case 0:
                return MagnifierNode.b(node);
            case 1:
                return MagnifierNode.c(node);
            default:
                return MagnifierNode.d(node);
        }
    }
}

/*
 * Holds one NodeCoordinator and, when invoked, returns NodeCoordinator.h of it for $id 0 or
 * NodeCoordinator.l of it for any other id.
 */
package unnamed;

import androidx.compose.ui.node.NodeCoordinator;

public final class CoordinatorInvoker implements NodeFactory
{
    public final byte $id;
    public final NodeCoordinator coordinator;

    public CoordinatorInvoker(NodeCoordinator nodecoordinator, byte id)
    {
        $id = id;
        coordinator = nodecoordinator;
    }

    @Override
    public final Object invoke()
    {
        byte id = $id;
        NodeCoordinator nodecoordinator = coordinator;
        switch (id)
        {
        case 0:
            return NodeCoordinator.h(nodecoordinator);

        default:
            return NodeCoordinator.l(nodecoordinator);
        }
    }
}

/*
 * Builds a component from the value in the held ValueHolder, choosing by $id: 0 wraps a
 * Dependency, 1 hands a ComponentConfig to ComponentFactory.create, and any other id wraps a
 * Context. The value is read and cast on every get call, so a value of the wrong type throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ComponentProvider implements InstanceProvider
{
    public final byte $id;
    public final ValueHolder component;

    public ComponentProvider(ValueHolder holder, byte id)
    {
        $id = id;
        component = holder;
    }

    @Override
    public final Object get()
    {
        byte id = $id;
        ValueHolder holder = component;
        // The id selects which component is built from the held value.
        switch (id)
        {
        case 0:
            Dependency dependency = (Dependency) holder.value;
            return new DependencyProvider(dependency);

        case 1:
            ComponentConfig config = (ComponentConfig) holder.value;
            config.getClass();
            ComponentFactory factory = ComponentFactory.INSTANCE;
            return ComponentFactory.create(config);

        default:
            Context context = (Context) holder.value;
            return new ContextComponent(context);
        }
    }
}

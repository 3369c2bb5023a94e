/*
 * Creates one Navigator (kind 0), fragment registry and layout registry per holder; only the
 * navigator is exposed through the provider interface.
 */
package unnamed;

public final class ComponentHolder implements ComponentProvider2 {
    public final Navigator navigator = new Navigator((byte) 0);
    public final FragmentRegistry fragments = new FragmentRegistry();
    public final LayoutRegistry layouts = new LayoutRegistry();

    @Override
    public final Navigator getNavigator() {
        return navigator;
    }

}

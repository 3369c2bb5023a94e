/*
 * Models an SVG tspan element whose parent lives in a public field that getParent returns
 * unchanged.
 */
package unnamed;

public final class TspanNode extends SvgContainerElement implements SvgChildElement {
    public SvgParentElement parent;

    @Override
    public final SvgParentElement getParent() {
        return this.parent;
    }

    @Override
    public final String getTagName() {
        return "tspan";
    }
}

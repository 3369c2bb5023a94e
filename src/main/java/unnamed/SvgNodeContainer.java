/*
 * Lets an SVG element hold child elements; adding a child may fail with SVGParseException.
 */
package unnamed;

import com.caverock.androidsvg.SVGParseException;

import java.util.List;

public interface SvgNodeContainer {
    List getChildren();

    void addChild(SvgElement svgElement) throws SVGParseException;
}

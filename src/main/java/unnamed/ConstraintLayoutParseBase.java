/*
 * Parses the constraint-layout text held in content and, when the parse yields an export alias,
 * registers a new ParsedComposable under that alias in ComposableRegistry. parseAndRegister is the
 * entry point: it runs parseContent on the stored text and only then reads exportAlias, so the
 * alias taken from the Header during that parse is the one registered.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.constraintlayout.core.parser.CLParsingException;

public abstract class ConstraintLayoutParseBase implements LayoutDesignSource {
    public MutableLongState changeCounter;
    public final ElementKind type = ElementKind.UNKNOWN;
    public String exportAlias;
    public ExportMode boundsMode = ExportMode.NONE;

    public String content;

    public ConstraintLayoutParseBase(String string) {
        System.nanoTime();
        this.content = string;
    }

    public final void parseAndRegister() {
        try {
            // Keeps the checked catch clause below valid.
            if (false) {
                throw (CLParsingException) null;
            }
            parseContent(this.content);
            String exportAlias = this.exportAlias;
            if (exportAlias != null) {
                ParsedComposable parsedComposable = new ParsedComposable((byte) 0);
                ComposableRegistry.instance.entries.put(exportAlias, parsedComposable);
            }
        } catch (CLParsingException unused) {
        }
    }

    /**
     * While exportAlias is still null, a parse takes the alias from Header.exportAs and sets
     * boundsMode to BOUNDS. A text without a Header leaves it null, so the next call looks again.
     * Once an alias is set, each later call adds 1 to changeCounter, e.g. 0 becomes 1. Any
     * exception is swallowed after content has already been replaced.
     */
    public void parseContent(String content) {
        this.content = content;
        try {
            ParsedObject clObject = LayoutParser.parse(content);
            boolean isBounds = this.exportAlias == null;
            if (isBounds) {
                ParsedObject header = clObject.findObject("Header");
                if (header != null) {
                    String export = header.findString("exportAs");
                    this.exportAlias = export;
                    this.boundsMode = ExportMode.BOUNDS;
                }
            }
            if (!isBounds) {
                MutableState counter = this.changeCounter;
                if (counter != null) {
                    counter.setValue(((Number) counter.getValue()).longValue() + 1L);
                }
            }
        } catch (Exception unused) {
        }
    }
}

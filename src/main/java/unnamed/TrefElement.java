/*
 * Markup element for the "tref" tag that carries a type definition and a name; getTypeDefinition
 * returns the stored field without computing anything.
 */
package unnamed;

public final class TrefElement extends MarkupElement implements TypeDefinitionHolder {
    public TypeDefinition typeDefinition;
    public String name;

    @Override
    public final TypeDefinition getTypeDefinition() {
        return this.typeDefinition;
    }

    @Override
    public final String getTagName() {
        return "tref";
    }
}

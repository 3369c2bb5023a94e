/*
 * A no-argument callback bound to one CoreTextFieldSemanticsModifierNode that calls a static
 * accessor of that node picked by selector.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;

public final class TextFieldSemanticsInvoker implements NodeFactory {
    public final byte selector;
    public final CoreTextFieldSemanticsModifierNode node;

    public TextFieldSemanticsInvoker(CoreTextFieldSemanticsModifierNode node, byte selector) {
        this.selector = selector;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        boolean z;
        byte b = this.selector;
        CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode = this.node;
        // Cases 0 and 4 return the accessor's result unchanged and case 1 boxes it at once; cases
        // 2, 3, 5, 6 and the default store a boolean in z and share the boxing at the end.
        switch (b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.h(coreTextFieldSemanticsModifierNode);
            case 1:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.b(coreTextFieldSemanticsModifierNode));
            case 2:
                z = CoreTextFieldSemanticsModifierNode.k(coreTextFieldSemanticsModifierNode);
                break;
            case 3:
                z = CoreTextFieldSemanticsModifierNode.i(coreTextFieldSemanticsModifierNode);
                break;
            case 4:
                return CoreTextFieldSemanticsModifierNode.n(coreTextFieldSemanticsModifierNode);
            case 5:
                z = CoreTextFieldSemanticsModifierNode.j(coreTextFieldSemanticsModifierNode);
                break;
            case 6:
                z = CoreTextFieldSemanticsModifierNode.g(coreTextFieldSemanticsModifierNode);
                break;
            // Covers selector 7 and every value outside 0 to 6.
            default:
                z = CoreTextFieldSemanticsModifierNode.l(coreTextFieldSemanticsModifierNode);
                break;
        }
        // Boolean.valueOf reuses the cached TRUE and FALSE instances rather than allocating.
        return Boolean.valueOf(z);
    }
}

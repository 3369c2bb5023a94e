/*
 * Binds a compose view, its context and a content lambda, so that a later two-argument call can
 * forward them, with the Composer and an int, to one of two static functions on ComposeViewContext
 * chosen by the selector.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.ComposeViewContext;

public final class ComposeViewContextDispatcher implements ap4{
    public final byte selector;
    public final AndroidComposeView view;
    public final ComposeViewContext context;
    public final ap4 content;

    public ComposeViewContextDispatcher(AndroidComposeView view, ComposeViewContext context, ap4 content, byte selector) {
        this.selector = selector;
        this.view = view;
        this.context = context;
        this.content = content;
    } // constructor ComposeViewContextDispatcher

    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException if the second argument is null, and the cast throws
        // ClassCastException if it is not an Integer.
        int intValue = (Integer) obj2;
        switch (selector) {
            case 0:
                return ComposeViewContext.d(
                    this.view,
                    this.context,
                    this.content,
                    composer,
                    intValue);
            // Any selector other than 0 uses function a.
            default:
                return ComposeViewContext.a(
                    this.view,
                    this.context,
                    this.content,
                    composer,
                    intValue);
        }  // switch (selector)
    } // invoke
} // class ComposeViewContextDispatcher

/*
 * Captures every argument of one top app bar call so invoke can replay it with the Composer and
 * flags it is handed, choosing one of three AppBarKt functions by kind. The fifteen-argument
 * constructor lets the caller pick the kind; the other fixes it at 2 and takes its title and
 * actions as Function3 values. invoke casts title and actions back to ap4 for kinds 0 and 1 and to
 * Function3 otherwise, so the stored values must match the kind or invoke throws
 * ClassCastException. Nothing is recomputed; the three change masks are forwarded as given.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class AppBarContent2 implements ap4 {
    // Selects which app bar composable is re-invoked.
    public final byte kind;
    public final ap4 navigationIcon;
    public final Modifier modifier;
    public final LambdaFunction titleContent;
    public final LambdaFunction actionsContent;
    public final Function3 windowInsetsContent;
    public final Alignment.Horizontal titleAlignment;
    public final float collapsedHeight;
    public final float expandedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final int changed;
    public final int changed2;
    public final int changed3;

    /**
     * Meant for kinds 0 and 1, where title and actions are ap4; passing 2 here routes to
     * AppBarKt.K, which casts them to Function3.
     */
    public AppBarContent2(ap4 navigationIcon, Modifier modifier, ap4 titleContent, ap4 actionsContent, Function3 windowInsetsContent, Alignment.Horizontal titleAlignment, float collapsedHeight, float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int changed, int changed2, int changed3, byte kind) {
        this.kind = kind;
        this.navigationIcon = navigationIcon;
        this.modifier = modifier;
        this.titleContent = titleContent;
        this.actionsContent = actionsContent;
        this.windowInsetsContent = windowInsetsContent;
        this.titleAlignment = titleAlignment;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    public AppBarContent2(Function3 windowInsetsContent, Modifier modifier, Function3 titleContent, ap4 navigationIcon, Function3 actionsContent, Alignment.Horizontal titleAlignment, float collapsedHeight, float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int changed, int changed2, int changed3) {
        // Fixed so invoke always takes the default branch, matching the Function3 title and
        // actions this constructor accepts.
        this.kind = 2;
        this.windowInsetsContent = windowInsetsContent;
        this.modifier = modifier;
        this.titleContent = titleContent;
        this.navigationIcon = navigationIcon;
        this.actionsContent = actionsContent;
        this.titleAlignment = titleAlignment;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                return AppBarKt.J(this.navigationIcon, this.modifier, (ap4) this.titleContent, (ap4) this.actionsContent, this.windowInsetsContent, this.titleAlignment, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changed, this.changed2, this.changed3, (Composer) composer, (Integer) flags);
            case 1:
                return AppBarKt.l(this.navigationIcon, this.modifier, (ap4) this.titleContent, (ap4) this.actionsContent, this.windowInsetsContent, this.titleAlignment, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changed, this.changed2, this.changed3, (Composer) composer, (Integer) flags);
            // Any kind other than 0 and 1, including negative values, lands here.
            default:
                return AppBarKt.K(this.windowInsetsContent, this.modifier, (Function3) this.titleContent, this.navigationIcon, (Function3) this.actionsContent, this.titleAlignment, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changed, this.changed2, this.changed3, (Composer) composer, (Integer) flags);
        }
    }
}

/*
 * A composable three-argument lambda that captures a selected flag and two content lambdas and,
 * when invoked with a Float, a Composer and an Integer, forwards all of them to the
 * bottom-navigation item body when kind is 0 and to the navigation-rail item body for any other
 * kind. The Float is passed through as the animation progress value the item body receives.
 */
package unnamed;

import androidx.compose.material.BottomNavigationKt;
import androidx.compose.material.NavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

public final class NavigationBarContentLambda implements cp4 {

    public final byte kind;

    public final ap4 content;

    public final ap4 itemsContent;

    public final boolean selected;

    public NavigationBarContentLambda(
        boolean selected,
        ap4 itemsContent,
        ComposableLambda content,
        byte kind
    ) {
        super();
        this.kind = kind;

        this.selected = selected;
        this.itemsContent = itemsContent;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2, Object obj3) {
        byte kind = this.kind;
        // These casts throw ClassCastException for arguments of other types, and unboxing a null
        // Float or Integer throws NullPointerException.
        float f = (Float) obj1;
        Composer composer = (Composer) obj2;
        int i = (Integer) obj3;
        switch (kind) {
            case 0:
                return BottomNavigationKt.b(
                    this.selected,
                    this.itemsContent,
                    this.content,
                    f,
                    composer,
                    i
                );
            // Every non-zero kind lands here, not only 1.
            default:
                return NavigationRailKt.f(
                    this.selected,
                    this.itemsContent,
                    this.content,
                    f,
                    composer,
                    i
                );
        }
    }
}
